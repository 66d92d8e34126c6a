package com.callavo.imindmap.shape.builder;

import android.graphics.Path;

import com.ixdarex.path.Anchor;
import com.ixdarex.path.SplinePath;
import com.callavo.imindmap.connector.RelationshipConnector;
import com.callavo.imindmap.model.Relationship;
import com.callavo.imindmap.model.UndoableNode;
import com.callavo.imindmap.shape.OutlineShape;
import com.callavo.imindmap.shape.Shape;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builds a new node shape object of type relationship: the line between its two ends, the path
 * its label runs along, and an arrow head at each end.
 */
public final class RelationshipShapeBuilder implements ShapeBuilder {

	/**
	 * The length and half width of an arrow head.
	 */
	private static final float ARROW_LENGTH = 14.0f;
	/**
	 * Each head is a triangle 14 long and 12 wide across its base.
	 */
	private static final float ARROW_HALF_WIDTH = 6.0f;

	/*
	 * @see com.callavo.imindmap.shape.builder.ShapeBuilder#build(com.callavo.imindmap.model.UndoableNode)
	 */
	@Override
	public final Shape build(UndoableNode node) {
		// Stays null for any node that is not a Relationship.
		OutlineShape shape = null;
		if (node instanceof Relationship) {
			List pathPoints = new ArrayList();
			Collections.addAll(pathPoints, RelationshipConnector.buildRelationshipPath((Relationship) node));
			// A relationship with an end missing has no path and so no shape.
			if (pathPoints.size() > 1) {
				SplinePath layout = BranchShapeBuilder.buildLayout(pathPoints, 2, 2);
				// the label runs just beside the line
				layout.setDefaultOffset();

				shape = new OutlineShape();
				shape.setLayout(layout);
				// The main level is the drawn line; its two first and two last points set the
				// arrow directions.
				Anchor[] line = layout.getLevelPoints(SplinePath.MAIN_LEVEL);
				shape.setOuterPath(createPath(line));
				shape.setInnerPath(createPath(layout.getLevelPoints(SplinePath.RESAMPLED_LEVEL)));
				// The start's head points back along the first segment, the end's along the last.
				shape.setUpperPath(createArrow(line[1], line[0]));
				shape.setLowerPath(createArrow(line[line.length - 2], line[line.length - 1]));
			}
		}
		return shape;
	}

	/**
	 * Creates a polyline through the points, skipping empty slots.
	 */
	private static Path createPath(Anchor[] points) {
		Path path = new Path();
		boolean first = true;
		// A null array gives an empty path.
		for (int i = 0; points != null && i < points.length; i++) {
			// Null slots are skipped, so the line joins the remaining points directly.
			if (points[i] == null) {
				continue;
			}
			if (first) {
				path.moveTo((float) points[i].getX(), (float) points[i].getY());
				first = false;
			} else {
				path.lineTo((float) points[i].getX(), (float) points[i].getY());
			}
		}
		return path;
	}

	/**
	 * Creates a closed arrow head with its tip at the given point, pointing away from the other.
	 */
	private static Path createArrow(Anchor from, Anchor tip) {
		Path path = new Path();
		double dx = tip.getX() - from.getX();
		double dy = tip.getY() - from.getY();
		double length = Math.sqrt(dx * dx + dy * dy);
		// Two points at the same place give no direction, so the head stays empty instead of
		// dividing by zero.
		if (length > 0) {
			// dx, dy become the unit direction from the other point towards the tip.
			dx /= length;
			dy /= length;
			double baseX = tip.getX() - dx * ARROW_LENGTH;
			double baseY = tip.getY() - dy * ARROW_LENGTH;
			path.moveTo((float) tip.getX(), (float) tip.getY());
			// (-dy, dx) is perpendicular to the direction. E.g. from (0,0), tip (20,0): base
			// (6,0), corners (6,6) and (6,-6).
			path.lineTo((float) (baseX - dy * ARROW_HALF_WIDTH), (float) (baseY + dx * ARROW_HALF_WIDTH));
			path.lineTo((float) (baseX + dy * ARROW_HALF_WIDTH), (float) (baseY - dx * ARROW_HALF_WIDTH));
			path.close();
		}
		return path;
	}
}
