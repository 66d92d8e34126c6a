package com.callavo.imindmap.shape;

import android.graphics.Path;
import android.graphics.RectF;

import com.ixdarex.path.Anchor;
import com.ixdarex.path.SplinePath;

/**
 * Contains the properties for a branch.
 */
public final class BranchShape implements Shape {

    private Path 		mainPath;
    private RectF 		labelBounds;
    private RectF 		secondaryBounds;
    private SplinePath  layout;
    private Path 		connectorPath;
    /**
     * This holds the union of the main path, connector, label and secondary bounds. setMainPath
     * rebuilds it from scratch.
     */
    private RectF 		bounds;
    private boolean 	curved;

	/**
	 * Sets the main path and resets the bounds to it.
	 *
	 * @param mainPath the main path
	 */
	public final void setMainPath(Path mainPath) {
		// setMainPath must be called before the other setters that take bounds. They union into
		// this rectangle and would fail while it is null.
		this.mainPath = mainPath;
		this.bounds = new RectF();
		if(mainPath != null){
			// A null main path leaves the bounds as an empty rectangle at the origin.
			mainPath.computeBounds(this.bounds, false);
		}
	}

	/**
	 * Sets the connector path.
	 *
	 * @param connectorPath the connector path
	 */
	public final void setConnectorPath(Path connectorPath) {
		this.connectorPath = connectorPath;
		RectF connBounds = new RectF();
		// The connector path must not be null here.
		connectorPath.computeBounds(connBounds, false);
		bounds.union(connBounds);
	}

	/**
	 * Sets the label bounds.
	 *
	 * @param annotation the label bounds
	 */
	public final void setLabelBounds(RectF annotation) {
		this.labelBounds = annotation;
		// The union grows the shape bounds in place. Calling this twice keeps the earlier label
		// area.
		bounds.union(labelBounds);
	}

	/**
	 * Returns the main path.
	 *
	 * @return the main path
	 */
	public final Path getMainPath() {
		return mainPath;
	}

	/**
	 * Returns the connector path.
	 *
	 * @return the connector path
	 */
	public final Path getConnectorPath() {
		return connectorPath;
	}

	/**
	 * Returns the label bounds.
	 *
	 * @return the label bounds
	 */
	public final RectF getLabelBounds() {
		return labelBounds;
	}

	/**
	 * Returns whether the connector is curved.
	 *
	 * @return true if the connector is curved, false if it is straight
	 */
	public final boolean isCurved() {
		return curved;
	}

	/**
	 * Sets whether the connector is curved.
	 *
	 * @param curved true if the connector is curved, false if it is straight
	 */
	public final void setCurved(boolean curved) {
		this.curved = curved;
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

	/**
	 * Gets the secondary bounding rectangle.
	 *
	 * @return the secondary bounding rectangle
	 */
	public final RectF getSecondaryBounds() {
		return secondaryBounds;
	}

	/**
	 * Sets the secondary bounding rectangle.
	 *
	 * @param secondaryBounds the secondary bounding rectangle
	 */
	public final void setSecondaryBounds(RectF secondaryBounds) {
		this.secondaryBounds = secondaryBounds;
		// The secondary bounds must not be null here.
		bounds.union(secondaryBounds);
	}

	/*
	 * @see com.callavo.imindmap.shape.Shape#getShapeBounds()
	 */
	@Override
	public final RectF getShapeBounds() {
		return bounds;
	}

	/**
	 * Translates the geometry appropriately for the supplied parameters.
	 *
	 * @param dx the horizontal displacement
	 * @param dy the vertical displacement
	 */
	public final void translate(float dx, float dy) {
		// Only the paths and the label are moved. The stored bounds and the secondary bounds keep
		// their old position.
		if(mainPath!=null){
			mainPath.offset(dx, dy);
		}
		if(labelBounds != null){
			labelBounds.offset(dx, dy);
		}
		if(connectorPath!=null){
			connectorPath.offset(dx, dy);
		}
	}
}
