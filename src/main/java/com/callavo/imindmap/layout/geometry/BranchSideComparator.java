/*
 * Orders two branches by whether the last segment of the one with the smaller horizontal span lies
 * above or below the route of the other. The longer branch's polyline is its anchor point, ports
 * and center point, and the loop finds its first point past the shorter branch's path point in
 * b1's direction, then measures the line from the point before it. Both arguments must be Branch
 * objects, and the shorter branch needs at least one port.
 */
package com.callavo.imindmap.layout.geometry;

import android.graphics.PointF;

import com.ixdarex.path.Anchor;
import com.ixdarex.path.PathPoint;
import com.callavo.imindmap.model.Branch;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * This class compares two branches.
 */
public final class BranchSideComparator implements Serializable, Comparator {

	/**
	 * The serialVersionUID.
	 */
	private static final long serialVersionUID = 1L;

	@Override
	public final int compare(Object o1, Object o2) {
		int result = 0;
		
		final Branch b1 = (Branch)o1;
		final Branch b2 = (Branch)o2;
		
		final PointF point1 = new PointF(b1.getLayoutInfo().getCenterPoint().x, b1.getLayoutInfo().getCenterPoint().y);
		final PointF point2 = new PointF(b2.getLayoutInfo().getCenterPoint().x, b2.getLayoutInfo().getCenterPoint().y);
		
		final PointF origin1 = new PointF(b1.getLayoutInfo().getAnchorPoint().x, b1.getLayoutInfo().getAnchorPoint().y);
		PointF origin2 = new PointF(b2.getLayoutInfo().getAnchorPoint().x, b2.getLayoutInfo().getAnchorPoint().y);
		
		final PathPoint path;
		PathPoint calloutPath = null;
		List branchPoints1 = new ArrayList(b1.getLayoutInfo().getPorts());
		List branchPoints2 = new ArrayList(b2.getLayoutInfo().getPorts());
		final double xDistance1 = Math.abs(point1.x - origin1.x);
		final double xDistance2 = Math.abs(point2.x - origin2.x);
		
		// Only b1's direction decides which way x values are compared, even when b2 points the
		// other way.
		final boolean left = (point1.x > origin1.x);
		final boolean reverse;
		if (xDistance1 < xDistance2) {
			reverse = true;
			branchPoints2.add(0, origin2);
			branchPoints2.add(point2);
			path = new PathPoint((PointF)branchPoints1.get(branchPoints1.size() - 1), point1);
		} else {
			reverse = false;
			branchPoints1.add(0, origin1);
			branchPoints1.add(point1);
			path = new PathPoint((PointF)branchPoints2.get(branchPoints2.size() - 1), point2);
			// From here branchPoints2 and origin2 name the longer branch's polyline and start,
			// whichever argument it was.
			branchPoints2 = branchPoints1;
			origin2 = origin1;
		}
		
		// Example: polyline (0,0),(50,20),(150,60),(200,80) going right, shorter path point at
		// (120,30). At i=2, x 150 passes 120; the line from (50,20) to (150,60) has y 48 at x=120,
		// and 30 < 48 gives 1. The last point is never tested, and no crossing returns 0.
		for (int i = 0; i < branchPoints2.size() - 1; i++) {
			if ((left && ((PointF)branchPoints2.get(i)).x > path.getAnchor().getX()) 
					|| (!left && ((PointF)branchPoints2.get(i)).x < path.getAnchor().getX())) {
				
				final PointF pt1 = origin2;
				// At i=0 the start would equal origin2, so index 1 is used instead.
				final PointF pt2 = (PointF)branchPoints2.get(Math.max(i, 1));
				calloutPath = new PathPoint(pt1, pt2);
								
				final Anchor intersect = path.getAnchor();
				final PathPoint aCallout = calloutPath;
				
				final double m = ((aCallout.getAnchor().getY() - aCallout.getOrigin().y) / (aCallout.getAnchor().getX() - aCallout.getOrigin().x));
				final double b = aCallout.getOrigin().y - m * aCallout.getOrigin().x;
				double lineX = intersect.getX();
				final double lineY = m * lineX + b;
				final Anchor line = new Anchor(lineX, lineY);
				
				// Equal heights give -1, not 0; flipping the sign when b1 is longer makes the
				// shorter branch sort after whenever its point has the smaller y, in either
				// argument order.
				if (path.getAnchor().getY() < line.getY()) {
					result = 1;
				} else {
					result = -1;					
				}
				if (!reverse) {
					result *= -1;
				}
				break;
			}
			origin2 = (PointF)branchPoints2.get(i);
		}
		
		return result;
	}

}
