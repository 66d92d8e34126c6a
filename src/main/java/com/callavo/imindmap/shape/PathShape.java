package com.callavo.imindmap.shape;

import android.graphics.Path;
import android.graphics.RectF;

/**
 * Contains the properties for a path.
 */
public final class PathShape implements Shape {

	/**
	 * The path and the bounds are stored independently. Setting the path does not update the
	 * bounds.
	 */
	private Path path;
	private RectF bounds;

	/**
	 * Sets the path.
	 *
	 * @param path the path
	 */
	public final void setPath(Path path) {
		this.path = path;
	}

	/**
	 * Sets the bounding rectangle.
	 *
	 * @param bounds the bounding rectangle
	 */
	public final void setBounds(RectF bounds) {
		this.bounds = bounds;
	}

	/**
	 * Returns the path.
	 *
	 * @return the path
	 */
	public final Path getPath() {
		return path;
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
		// This returns the same rectangle object as getBounds, so changing one changes the other.
		return bounds;
	}
}
