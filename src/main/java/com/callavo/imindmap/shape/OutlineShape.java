package com.callavo.imindmap.shape;

import android.graphics.Path;
import android.graphics.RectF;

import com.ixdarex.path.Anchor;
import com.ixdarex.path.SplinePath;

/**
 * Contains the properties for the outline of a boundary.
 */
public final class OutlineShape implements Shape {

	private Path 		outerPath;
	private Path 		innerPath;
	private Path 		upperPath;
	private Path 		lowerPath;

	/**
	 * These bounds are marked transient and are rebuilt only through setOuterPath.
	 */
	transient private RectF bounds;
	private SplinePath 		layout;

	/**
	 * Sets the outer path.
	 *
	 * @param path the path
	 */
	public final void setOuterPath(Path path) {
		this.outerPath = path;
		this.bounds = new RectF();
		// setOuterPath resets the bounds, so it must come before setInnerPath. The path must not
		// be null.
		path.computeBounds(this.bounds, false);
	}

	/**
	 * Sets the inner path.
	 *
	 * @param path the path
	 */
	public final void setInnerPath(Path path) {
		this.innerPath = path;
		RectF rect = new RectF();
		path.computeBounds(rect, false);
		// The inner path is only added to the bounds computed by the last setOuterPath.
		bounds.union(rect);
	}

	/**
	 * Sets the upper artefact path.
	 *
	 * @param path the upper artefact path
	 */
	public final void setUpperPath(Path path) {
		// The upper and lower paths are never included in the bounds.
		this.upperPath = path;
	}

	/**
	 * Sets the lower artefact path.
	 *
	 * @param path the lower artefact path
	 */
	public final void setLowerPath(Path path) {
		this.lowerPath = path;
	}

	/**
	 * Returns the outer path.
	 *
	 * @return the path
	 */
	public final Path getOuterPath() {
		return outerPath;
	}

	/**
	 * Returns the inner path.
	 *
	 * @return the path
	 */
	public final Path getInnerPath() {
		return innerPath;
	}

	/**
	 * Returns the upper artefact path.
	 *
	 * @return the upper artefact path
	 */
	public final Path getUpperPath() {
		return upperPath;
	}

	/**
	 * Returns the lower artefact path.
	 *
	 * @return the lower artefact path
	 */
	public final Path getLowerPath() {
		return lowerPath;
	}

	/**
	 * Gets the layout points.
	 *
	 * @return the layout points
	 */
	public final Anchor[] getLayoutPoints() {
		// The layout must be set first, or this fails.
		return layout.points;
	}

	/**
	 * Sets the layout for this shape.
	 *
	 * @param layout the layout
	 */
	public final void setLayout(SplinePath layout) {
		this.layout = layout;
	}

	/**
	 * Gets the layout for this shape.
	 *
	 * @return the layout
	 */
	public final SplinePath getLayout() {
		return layout;
	}

	/*
	 * @see com.callavo.imindmap.shape.Shape#getShapeBounds()
	 */
	@Override
	public final RectF getShapeBounds() {
		return bounds;
	}
}
