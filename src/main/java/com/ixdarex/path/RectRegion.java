/*
 * Stores an immutable rectangle as a top-left corner plus width and height in doubles, built
 * directly or from a RectF's left, top, width and height.
 */
package com.ixdarex.path;

import android.graphics.RectF;

/**
 * A rectangle in double precision; x/y is the top-left corner.
 */
public class RectRegion {

	private final double x;
	private final double y;
	private final double width;
	private final double height;

	public RectRegion(double x, double y, double width, double height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public RectRegion(RectF rect) {
		this(rect.left, rect.top, rect.width(), rect.height());
	}

	/**
	 * Edges count as inside: with x=0 and width=10, both px=0 and px=10 are contained. A negative
	 * width or height contains no point.
	 */
	public final boolean contains(double px, double py) {
		return px >= x && px <= x + width && py >= y && py <= y + height;
	}

	public final double getX() {
		return x;
	}

	public final double getY() {
		return y;
	}

	public final double getWidth() {
		return width;
	}

	public final double getHeight() {
		return height;
	}
}
