package com.callavo.imindmap.shape;

import android.graphics.RectF;

/**
 * Contains the properties for an image.
 */
public final class ImageShape implements Shape {

	/**
	 * This is the only geometry kept. It stays null when the builder could not place the image.
	 */
	private RectF bounds;

	/**
	 * Sets the bounding rectangle.
	 *
	 * @param bounds the bounding rectangle
	 */
	public final void setBounds(RectF bounds) {
		this.bounds = bounds;
	}

	/**
	 * Returns the bounding rectangle.
	 *
	 * @return the bounding rectangle
	 */
	public final RectF getBounds() {
		return bounds;
	}

	/*
	 * @see com.callavo.imindmap.shape.Shape#getShapeBounds()
	 */
	@Override
	public final RectF getShapeBounds() {
		// This returns the stored rectangle itself, so callers that mutate it change this shape.
		return bounds;
	}
}
