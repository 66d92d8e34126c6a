/*
 * Per-node layout record for an UndoableNode: points, bounds, path lists, and flags for custom
 * layout and pending relayout. The centre and anchor points are caches, built on first read from
 * an owner that is a Branch or FloatingIdea; the reset methods clear them so that the next read
 * rebuilds them. The bounds and list setters keep the caller's objects rather than copies.
 */
package com.callavo.imindmap.model;

import android.graphics.PointF;
import android.graphics.RectF;

import java.util.List;

public final class NodeLayout {

	/**
	 * Transient, so Java serialization skips it; it is read only to derive the default centre and
	 * anchor points.
	 */
	private final transient UndoableNode owner;
	private PointF centerPoint;
	private PointF anchorPoint;
	private RectF bounds;
	private RectF labelBounds;
	private List points;
	private List segments;
	private List handles;
	private List ports;
	private boolean customLayout;
	private boolean dirty;
	
	public NodeLayout(final UndoableNode owner) {
		this.owner = owner;
	}

	public final void setCustomLayout(boolean custom) {
		this.customLayout = custom;
	}
	
	public final boolean isCustomLayout() {
		return customLayout;
	}
	
	/**
	 * Set when an edit needs the partial layout to run over the node; the layout run clears it.
	 */
	public final void setDirty(boolean dirty) {
		this.dirty = dirty;
	}

	public final boolean isDirty() {
		return dirty;
	}

	public final void resetCenterPoint() {
		this.centerPoint = null;
	}

	public final void setCenterPoint(float x, float y) {
		this.centerPoint = new PointF(x, y);
	}

	/**
	 * Builds the cache on demand: a Branch gives a copy of getPosition(), and a FloatingIdea gives
	 * its bounds centre, so bounds (0,0,100,40) give (50,20); any other owner leaves null. The
	 * cached value ignores later owner moves until resetCenterPoint is called.
	 */
	public final PointF getCenterPoint() {
		if (this.centerPoint == null) {
			if (owner instanceof Branch) {
				this.centerPoint = new PointF(((Branch) owner).getPosition().x, ((Branch) owner).getPosition().y);
			} else if (owner instanceof FloatingIdea) {
				this.centerPoint = new PointF(((FloatingIdea) owner).getBounds().centerX(), ((FloatingIdea) owner).getBounds().centerY());
			}
		}
		return this.centerPoint;
	}

	public final void setBounds(RectF bounds) {
		this.bounds = bounds;
	}

	public final RectF getBounds() {
		return bounds;
	}

	public final void setLabelBounds(RectF bounds) {
		this.labelBounds = bounds;
	}

	public final RectF getLabelBounds() {
		return labelBounds;
	}

	public final void setAnchorPoint(float x, float y) {
		this.anchorPoint = new PointF(x, y);
	}

	public final void resetAnchorPoint() {
		this.anchorPoint = null;
	}

	/**
	 * Same lazy rule as getCenterPoint, except that a Branch supplies getAnchor(); for a
	 * FloatingIdea the anchor is also its bounds centre.
	 */
	public final PointF getAnchorPoint() {
		if (this.anchorPoint == null) {
			if (owner instanceof Branch) {
				this.anchorPoint = new PointF(((Branch) owner).getAnchor().x, ((Branch) owner).getAnchor().y);
			} else if (owner instanceof FloatingIdea) {
				this.anchorPoint = new PointF(((FloatingIdea) owner).getBounds().centerX(), ((FloatingIdea) owner).getBounds().centerY());
			}
		}
		return this.anchorPoint;
	}
	
	public final void setPoints(List points) {
		this.points = points;
	}

	public final List getPoints() {
		return points;
	}

	public final void setSegments(List segments) {
		this.segments = segments;
	}

	public final List getSegments() {
		return segments;
	}

	public final void setHandles(List segments) {
		this.handles = segments;
	}

	public final List getHandles() {
		return handles;
	}

	public final void setPorts(List ports) {
		// A null list is ignored, so ports cannot be cleared here; before any non-null call,
		// getPorts returns null.
		if (ports != null) {
			this.ports= ports;
		}
	}

	public final List getPorts() {
		return ports;
	}

}
