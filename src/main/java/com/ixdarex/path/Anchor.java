/*
 * Holds a mutable x/y pair in doubles. The no-argument constructor leaves both at 0, and the
 * PointF constructor widens float coordinates.
 */
package com.ixdarex.path;

import android.graphics.PointF;

/**
 * A point of a path in double precision.
 */
public class Anchor {

	private double x;
	private double y;

	public Anchor() {
	}

	public Anchor(double x, double y) {
		this.x = x;
		this.y = y;
	}

	public Anchor(PointF point) {
		this(point.x, point.y);
	}

	public final double getX() {
		return x;
	}

	public final double getY() {
		return y;
	}

	public final void setX(double x) {
		this.x = x;
	}

	public final void setY(double y) {
		this.y = y;
	}
}
