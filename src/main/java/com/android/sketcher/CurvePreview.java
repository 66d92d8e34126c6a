/*
 * Draws a fixed-size sample stroke with the current drawing tool's brush: a bump up and then a
 * bump down, each subdivided by one BezierStroker and drawn through sketchView.drawNodesOn. For
 * SmoothStrokeTool the point widths taper in at the start and out at the end, so the preview shows
 * variable spacing.
 */
package com.android.sketcher;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.View;

import com.android.sketcher.tool.SmoothStrokeTool;

final class CurvePreview extends View {
	private SettingsDialog panel;

	public CurvePreview(SettingsDialog parent, Context context) {
		super(context);
		this.panel = parent;
	}

	@Override
	public final void onDraw(final Canvas canvas) {
		Paint paint = new Paint();
		paint.setColor(Color.rgb(106, 159, 255));
		paint.setStrokeWidth(6);
		TimedPoint[] controlArray;
		// With no draw tool selected, the preview stays empty.
		if (this.panel.activity.app.drawTool != null) {
			BezierStroker bs = new BezierStroker();
			bs.resetTolerance();
			bs.subdivideCurve(new PointF(20.0f, 40.0f), new PointF(80.0f, 0.0f), new PointF(140.0f, 40.0f), this.panel.activity.app.brushSize); // creates the bump at the beginning
			final boolean variableSpacing = this.panel.activity.app.drawTool.getClass().equals(SmoothStrokeTool.class);
			if (variableSpacing) {
				int size = BezierStroker.pointCount / 5; // first fifth of the points
				// Width steps evenly from BRUSH_SIZE_MIN toward brushSize over the first fifth of
				// the points; for example, a ramp from 2 to 22 over 10 points steps by 2. The loop
				// stops once the width reaches brushSize, and later points keep the widths
				// subdivideCurve gave them.
				float increment = (float) (this.panel.activity.app.brushSize - BrushCache.BRUSH_SIZE_MIN) / size;
				float mag = BrushCache.BRUSH_SIZE_MIN;
				controlArray = bs.points;
				for (int loop = 0; loop < size; loop++) {
					controlArray[loop].width = (int) mag;
					if ((int) mag >= this.panel.activity.app.brushSize) break;
					mag += increment;
				}
			}
			// Each segment is drawn right after it is subdivided, because the same stroker and its
			// points array are reused for the second segment.
			panel.activity.app.sketchView.drawNodesOn(canvas, bs, this.panel.activity.app.drawTool.bitmapWidth, this.panel.activity.app.drawTool.bitmapHeight, this.panel.activity.app.drawTool.bitmap, variableSpacing);
			bs.subdivideCurve(new PointF(140.0f, 40.0f), new PointF(220.0f, 80.0f), new PointF(260.0f, 40.0f), this.panel.activity.app.brushSize); // draw the bump at the end
			if (variableSpacing) {
				int size = BezierStroker.pointCount / 5; // last fifth of the points
				float increment = (float) (this.panel.activity.app.brushSize - BrushCache.BRUSH_SIZE_MIN) / size;
				// This mirrors the start ramp: widths fall from brushSize toward BRUSH_SIZE_MIN
				// across the last fifth, stopping once they reach the minimum.
				float mag = (float) this.panel.activity.app.brushSize;
				controlArray = bs.points;
				int startPos = BezierStroker.pointCount - size;
				for (int loop = startPos; loop < BezierStroker.pointCount; loop++) {
					controlArray[loop].width = (int) mag;
					mag -= increment;
					if ((int) mag <= BrushCache.BRUSH_SIZE_MIN) break;
				}
			}
			this.panel.activity.app.sketchView.drawNodesOn(canvas, bs, this.panel.activity.app.drawTool.bitmapWidth, this.panel.activity.app.drawTool.bitmapHeight, this.panel.activity.app.drawTool.bitmap, variableSpacing);
		}
	}

	@Override
	protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(300, 80);
	}
}
