/*
 * Flattens a quadratic Bezier curve into a list of points for drawing. subdivideCurve loads the
 * curve into the first of a pool of preallocated segment buffers. It then splits segments in half
 * until each one is flat enough, and appends their end points in curve order through addPoint,
 * which drops near-duplicate points and stops at 500. Results land in the points array and the
 * static pointCount, which are read back through getPoints and getPointCount; each call overwrites
 * them.
 */
package com.android.sketcher;

import android.graphics.PointF;

public final class BezierStroker
{
	/**
	 * Static, so one count is shared by every instance; only the first pointCount entries of
	 * points belong to the latest curve.
	 */
	static int pointCount;
	/**
	 * A segment counts as flat when the x gap plus the y gap between its control points is below
	 * this; resetTolerance lowers it to 1, which gives more and shorter segments.
	 */
	private float tolerance = 2.5F;
	private PointBuffer[] segments = new PointBuffer[100];
	TimedPoint[] points = new TimedPoint[1000];

	/**
	 * Both pools are filled once here, so subdivision reuses the same objects instead of
	 * allocating on every call.
	 */
	public BezierStroker()
	{
		for (int i = 0; i < this.points.length; i++)
			this.points[i] = new TimedPoint();
		for (int j = 0; j < 100; j++)
			this.segments[j] = new PointBuffer(this);
	}

	private void addPoint(PointF paramPointF, int paramInt)
	{
		if (pointCount > 0)
		{
			// skip points too close to the previous one
			PointF localPointF = this.points[pointCount - 1].position;
			// A point is kept if it moves at least half a unit on either axis; going from (0,0) to
			// (0.4,0.3) is dropped, while going to (0.5,0) is kept.
			if (!(Math.abs(localPointF.x - paramPointF.x) >= 0.5F) && !(Math.abs(localPointF.y - paramPointF.y) >= 0.5F))
				return;
		}
		// Once 500 points are stored, later points are ignored even though the array holds 1000.
		if (pointCount < 500)
		{
			this.points[pointCount].position.set(paramPointF);
			this.points[pointCount].width = paramInt;
			pointCount = 1 + pointCount;
		}
	}

	private boolean isFlat(PointF paramPointF1, PointF paramPointF2)
	{
		// With (0,0) and (1,1) the sum is 2, which is flat under the default 2.5 but not after
		// resetTolerance.
		return Math.abs(paramPointF1.x - paramPointF2.x) + Math.abs(paramPointF1.y - paramPointF2.y) < this.tolerance;
	}

	public final void subdivideCurve(PointF paramPointF1, PointF paramPointF2, PointF paramPointF3, int paramInt)
	{
		PointBuffer localPointBuffer = this.segments[0];
		pointCount = 0;
		localPointBuffer.points[0].set(paramPointF1);
		localPointBuffer.points[1].set(paramPointF2);
		// The middle control point fills two slots so every segment has the same four-slot shape;
		// only slots 0, 1 and 3 feed the split below.
		localPointBuffer.points[2].set(paramPointF2);
		localPointBuffer.points[3].set(paramPointF3);
		addPoint(paramPointF1, paramInt);
		int i = 0;
		// segments is used as a stack: flat segments emit their points, others are split in half
		while (i >= 0)
		{
			PointF localPointF1 = this.segments[i].points[0];
			PointF localPointF2 = this.segments[i].points[1];
			PointF localPointF3 = this.segments[i].points[2];
			PointF localPointF4 = this.segments[i].points[3];
			if ((isFlat(localPointF1, localPointF2)) && (isFlat(localPointF3, localPointF4)))
			{
				addPoint(localPointF3, paramInt);
				addPoint(localPointF4, paramInt);
				i--;
			}
			else
			{
				PointBuffer localPointBuffer1 = this.segments[i];
				PointBuffer localPointBuffer2 = this.segments[(i + 1)];
				PointBuffer localPointBuffer3 = this.segments[i];
				float f1 = localPointBuffer1.points[0].x;
				float f2 = localPointBuffer1.points[1].x;
				float f3 = localPointBuffer1.points[3].x;
				// Midpoint split: for p0=(0,0), p1=(10,0), p3=(10,10), the left half becomes
				// (0,0),(5,0),(5,0),(7.5,2.5) and the right half becomes
				// (7.5,2.5),(10,5),(10,5),(10,10), with (7.5,2.5) lying on the curve.
				float f4 = (f1 + f2) / 2.0F;
				float f5 = (f2 + f3) / 2.0F;
				localPointBuffer2.points[0].x = f1;
				localPointBuffer2.points[1].x = f4;
				localPointBuffer2.points[2].x = f4;
				localPointBuffer3.points[1].x = f5;
				localPointBuffer3.points[2].x = f5;
				localPointBuffer3.points[3].x = f3;
				float f6 = (f4 + f5) / 2.0F;
				localPointBuffer2.points[3].x = f6;
				localPointBuffer3.points[0].x = f6;
				float f7 = localPointBuffer1.points[0].y;
				float f8 = localPointBuffer1.points[1].y;
				float f9 = localPointBuffer1.points[3].y;
				float f10 = (f7 + f8) / 2.0F;
				float f11 = (f8 + f9) / 2.0F;
				localPointBuffer2.points[0].y = f7;
				localPointBuffer2.points[1].y = f10;
				localPointBuffer2.points[2].y = f10;
				localPointBuffer3.points[1].y = f11;
				localPointBuffer3.points[2].y = f11;
				localPointBuffer3.points[3].y = f9;
				float f12 = (f10 + f11) / 2.0F;
				localPointBuffer2.points[3].y = f12;
				localPointBuffer3.points[0].y = f12;
				// The left half sits one slot up and is processed first; the right half stays at i
				// and is emitted after the left half turns flat, which keeps points in curve
				// order.
				i++;
			}
		}
		while (i >= 0)
		{
			addPoint(this.segments[i].points[4], paramInt);
			i--;
		}
		int k = 0;
		while (k < -1 + pointCount)
		{
			PointF localPointF5 = this.points[k].position;
			PointF localPointF6 = this.points[(k + 1)].position;
			isFlat(localPointF5, localPointF6);
			k++;
		}
	}

	public static int getPointCount()
	{
		return pointCount;
	}

	public final TimedPoint[] getPoints()
	{
		return this.points;
	}

	public final void resetTolerance()
	{
		this.tolerance = 1.0F;
	}
}
