package com.callavo.imindmap.shape.builder;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import com.callavo.imindmap.layout.geometry.ConvexHull;
import com.callavo.imindmap.layout.geometry.PointXComparator;
import com.callavo.imindmap.model.Boundary;
import com.callavo.imindmap.model.Branch;
import com.callavo.imindmap.model.UndoableNode;
import com.callavo.imindmap.shape.PathShape;
import com.callavo.imindmap.shape.Shape;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Builds a new node shape object of type boundary: a closed path around the shapes of the
 * boundary's branches and their attachments, which must have been built first.
 */
public final class BoundaryShapeBuilder implements ShapeBuilder {

	/**
	 * The gap kept between the enclosed shapes and the boundary line.
	 */
	private static final float PADDING = 10.0f;

	/*
	 * @see com.callavo.imindmap.shape.builder.ShapeBuilder#build(com.callavo.imindmap.model.UndoableNode)
	 */
	@Override
	public final Shape build(UndoableNode node) {
		// Stays null for any node that is not a Boundary.
		PathShape shape = null;
		if (node instanceof Boundary) {
			List points = new ArrayList();
			// Half the stroke is added so the drawn line's edge, not just its centre, stays
			// PADDING clear. E.g. stroke 4 gives 10 + 2 = 12.
			float margin = PADDING + ((Boundary) node).getStrokeWidth() / 2.0f;
			for (Iterator i = ((Boundary) node).getBranches().iterator(); i.hasNext();) {
				Branch branch = (Branch) i.next();
				addCorners(points, branch, margin);
				// Images attached to each branch are enclosed as well as the branch itself.
				for (Iterator j = branch.getImages().iterator(); j.hasNext();) {
					addCorners(points, (UndoableNode) j.next(), margin);
				}
			}
			shape = new PathShape();
			// A boundary around nothing drawn yet has an empty path and no bounds.
			if (!points.isEmpty()) {
				// ConvexHull receives the corners ordered by x; keep this sort ahead of it.
				Collections.sort(points, new PointXComparator());
				List hull = ConvexHull.convexHull(points);
				Path path = new Path();
				// Hull points are joined in the order returned, the first one starting the path.
				for (int i = 0; i < hull.size(); i++) {
					PointF point = (PointF) hull.get(i);
					if (i == 0) {
						path.moveTo(point.x, point.y);
					} else {
						path.lineTo(point.x, point.y);
					}
				}
				// Adds the edge from the last hull point back to the first.
				path.close();
				RectF bounds = new RectF();
				// False asks for bounds from the control points; for straight segments they match
				// the line exactly.
				path.computeBounds(bounds, false);
				shape.setPath(path);
				shape.setBounds(bounds);
			}
		}
		return shape;
	}

	/**
	 * Adds the four corners of the element's shape bounds grown by the margin.
	 */
	private static void addCorners(List points, UndoableNode element, float margin) {
		// Elements not rendered yet add no corners and so lie outside the boundary.
		if (element.getRenderCache() == null || element.getRenderCache().getShapeBounds() == null) {
			return;
		}
		RectF rect = element.getRenderCache().getShapeBounds();
		// All four corners go in and the hull drops those inside. E.g. rect (0,0)-(100,40), margin
		// 12: (-12,-12), (-12,52), (112,-12), (112,52).
		points.add(new PointF(rect.left - margin, rect.top - margin));
		points.add(new PointF(rect.left - margin, rect.bottom + margin));
		points.add(new PointF(rect.right + margin, rect.top - margin));
		points.add(new PointF(rect.right + margin, rect.bottom + margin));
	}
}
