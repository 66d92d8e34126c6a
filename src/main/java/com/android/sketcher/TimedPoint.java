package com.android.sketcher;

import android.graphics.PointF;

/**
 * A screen point paired with an integer time value.
 */
public final class TimedPoint
{
	public PointF position = new PointF();
	public int time = 0;
}
