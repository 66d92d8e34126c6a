package com.android.sketcher;

import android.graphics.PointF;

/**
 * A screen point paired with the brush width drawn at it.
 */
public final class TimedPoint
{
	public PointF position = new PointF();
	public int width = 0;
}
