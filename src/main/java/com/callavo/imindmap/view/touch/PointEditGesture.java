/*
 * Lets the user drag one layout point of a branch's or relationship's cached shape to a new
 * position. start begins a transaction and copies the cached shape's layout points into PointF
 * objects; each drag and the final finish replace the point at the chosen index and rebuild the
 * control points. finish then ends the transaction. start needs the target to already have a
 * cached shape.
 */
package com.callavo.imindmap.view.touch;

import android.graphics.PointF;

import com.ixdarex.path.Anchor;
import com.ixdarex.path.BranchBounds;
import com.callavo.imindmap.model.Branch;
import com.callavo.imindmap.model.MapElement;
import com.callavo.imindmap.model.Relationship;
import com.callavo.imindmap.model.UndoableNode;
import com.callavo.imindmap.shape.BranchShape;
import com.callavo.imindmap.shape.OutlineShape;

import java.util.ArrayList;
import java.util.List;

/**
 * Moves a single layout point of a branch or relationship drawn freehand.
 */
public final class PointEditGesture {

	private boolean active = false;
	
	/**
	 * Copied layout points; movePoint replaces the list with a new one on every move.
	 */
	private transient List points;
	
	private transient MapElement target;
	
	/**
	 * Position in points that follows the finger; an index outside the list leaves every point
	 * unchanged.
	 */
	private transient int index;

	public boolean isActive() {
		return active;
	}

	/**
	 * @param pointIndex
	 *            the index of the point to drag
	 */
	public void start(MapElement source, int pointIndex) {
		active = true;
		target = source;
		
		((UndoableNode) target).beginTransaction();
		
		index = pointIndex;
		
		// Any target that is not a Branch is treated as a Relationship.
		if (target instanceof Branch) {
			points = new ArrayList();

			BranchShape shape = (BranchShape) ((Branch) target).getRenderCache();
			Anchor[] allPoints = shape.getLayoutPoints();
			for (int i = 0, l = allPoints.length; i < l; i++) {
				Anchor anchor = allPoints[i];
				points.add(new PointF((float) anchor.getX(), (float) anchor.getY()));
			}
		} else {
			points = new ArrayList();

			OutlineShape shape = (OutlineShape) ((Relationship) target).getRenderCache();
			Anchor[] outline = shape.getLayoutPoints();
			for (int i = 0; i < outline.length; i++) {
				Anchor anchor = outline[i];
				points.add(new PointF((float) anchor.getX(), (float) anchor.getY()));
			}
		}
		
	}

	public void drag(float x, float y) {
		movePoint(x, y);
	}

	public void finish(float x, float y) {
		movePoint(x, y);
		((UndoableNode) target).endTransaction();
		active = false;
	}
	
	/**
	 * The first and last points become the curve ends and the rest the inner points: with four
	 * points and index 2, the inner list is the old point 1 and the finger position. Clearing the
	 * cache makes the shape rebuild from the new control points.
	 */
	private void movePoint(float x, float y) {
		List newPoints = new ArrayList();
		for (int i = 0; i < points.size(); i++) {
			PointF pt = (PointF) points.get(i);
			
			if (i == index) {
				pt = new PointF(x, y);
			}
			
			newPoints.add(pt);
		}
		
		points = newPoints;
		
		if (target instanceof Branch) {
			((Branch) target).setPoints(BranchBounds.createControlPoints((PointF) points.get(0),
					(PointF) points.get(points.size() - 1),
					points.subList(1, points.size() - 1)));
			((Branch) target).clearRenderCache();
		} else {
			((Relationship) target).setPoints(BranchBounds.createControlPoints((PointF) points.get(0),
					(PointF) points.get(points.size() - 1),
					points.subList(1, points.size() - 1)));
			((Relationship) target).clearRenderCache();
		}
	}
}
