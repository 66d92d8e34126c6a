/*
 * Turns a branch's layout geometry into point lists and boxes for drawing. routePoints takes the
 * anchors from ConnectorPaths.computePath and, for branches without a control point, trims the
 * start of the route. pointOnRoute and pointAtX find positions along a route or along the ports,
 * getImageBounds and getAnchorOffset size the space taken by images and the label, and
 * addCalloutPoints and detourAroundPoint extend point lists for callouts. Every method is static
 * and reads the branch's layout info, with the anchor point as the start and the center point as
 * the end. The public offset field is shared, so changing it moves label raises, anchor padding
 * and detours together.
 */
package com.callavo.imindmap.layout.geometry;

import android.graphics.PointF;
import android.graphics.RectF;

import com.ixdarex.path.Anchor;
import com.ixdarex.path.BranchBounds;
import com.ixdarex.path.PathPoint;
import com.ixdarex.path.SplinePath;
import com.callavo.imindmap.layout.LayoutSettings;
import com.callavo.imindmap.model.Branch;
import com.callavo.imindmap.model.FloatingIdea;
import com.callavo.imindmap.model.Image;
import com.callavo.imindmap.model.MapElement;
import com.callavo.imindmap.shape.builder.BranchShapeBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * This class routes branches.
 */
public final class BranchRouter {
	
	/**
	 * The default offset from the line.
	 */
	public static float offset = 30.0f;
	
	/**
	 * Hidden default constructor.
	 */
	private BranchRouter() {
	}
	
	/**
	 * Routes the points for the branch.
	 */
	public static List routePoints(Branch branch, LayoutSettings ls) {
		List points = new ArrayList();
		// Arrays.asList gives a fixed-size view, so this list is only read here; clipRoute builds
		// a new list when it trims.
		Anchor[] path = ConnectorPaths.computePath(branch, ls.getOrganicLevel());
		final List anchors = Arrays.asList(path);
		PointF origin = branch.getLayoutInfo().getAnchorPoint();
		List clippedAnchors = anchors;
		// Branches with a control point keep their whole route, while the others lose the start up
		// to a fraction of the horizontal span.
		if (!branch.hasControlPoint()) {
			clippedAnchors = clipRoute(branch, anchors, origin);
		}
		for (Iterator iterator = clippedAnchors.iterator(); iterator.hasNext();) {
			Anchor element = (Anchor) iterator.next();
			points.add(new PointF((float)element.getX(), (float)element.getY()));
		}
		return points;
	}
	
	/**
	 * Clips the start of the route at a fraction of the horizontal distance
	 * between the branch start and end.
	 */
	private static List clipRoute(Branch branch, List anchors, PointF origin) {
		// The cut distance is signed and follows the branch direction: with the anchor point at
		// x=100 and the end at x=300 it is 40 under a FloatingIdea parent and 10 otherwise, and a
		// branch running left gets a negative value.
		double halfwayDistance;
		if (branch.getParent() instanceof FloatingIdea) {
			halfwayDistance = (0.2 * (branch.getLayoutInfo().getCenterPoint().x - origin.x));
		} else {
			halfwayDistance = (0.05 * (branch.getLayoutInfo().getCenterPoint().x - origin.x));
		}
		PointF previous = new PointF(origin.x, origin.y);
		int x = 0;
		PointF intersect = null;
		// cutPoint ends as the index of the anchor whose step crossed the cut; x is only a running
		// count.
		int cutPoint = 0;
		for (Iterator iterator = anchors.iterator(); iterator.hasNext();) {
			Anchor anchor = (Anchor)iterator.next();
			x += 1;
			cutPoint = x - 1;
			// The test is on the horizontal step from the previous point (the anchor point at
			// first), not on the distance from the origin; a zero cut never matches, so the route
			// stays whole.
			if (halfwayDistance > 0 && (anchor.getX() - previous.x) > halfwayDistance) {
				intersect = intersectAtOffset(origin, previous, new PointF((float)anchor.getX(), (float)anchor.getY()), halfwayDistance);
				break;
			} else if (halfwayDistance < 0 && (anchor.getX() - previous.x) < halfwayDistance) {
				intersect = intersectAtOffset(origin, previous, new PointF((float)anchor.getX(), (float)anchor.getY()), halfwayDistance);
				break;
			}
			previous = new PointF((float)anchor.getX(), (float)anchor.getY());
		}
		// Example: origin x=100, cut 40, anchors at x=110, 200 and 300. The step to 110 is 10 and
		// the step to 200 is 90, so cutPoint is 1 and the intersection sits at x=140 on the
		// segment from 110 to 200. The result is that point followed by anchors 0, 1 and 2.
		if (intersect != null) {
			List clippedAnchors = new ArrayList();
			clippedAnchors.add(new Anchor(intersect));
			x = cutPoint;
			x -= 1;
			// Copying starts one anchor before the crossing one, clamped to 0 when the first
			// anchor crosses.
			for (int i = Math.max(0, x); i < anchors.size(); i++) {
				clippedAnchors.add(anchors.get(i));
			}
			anchors = clippedAnchors;
		}
		return anchors;
	}
	
	/**
	 * Calculates the point of intersection at given offset along the given line.
	 * @param origin The origin of the line.
	 * @param anchor1 The first anchor.
	 * @param anchor2 The second anchor.
	 * @param halfwayDistance The offset.
	 */
	private static PointF intersectAtOffset(PointF origin, PointF anchor1, PointF anchor2, double halfwayDistance) {
		PathPoint path = null;
		// Comparing truncated x values treats a nearly vertical segment as vertical and uses the
		// line from origin to anchor2 instead.
		if (((int)anchor1.x) == ((int)anchor2.x)) {
			path = new PathPoint(new Anchor(origin), new Anchor(anchor2));
		} else {
			path = new PathPoint(anchor1, anchor2);
		}
		// Slope and intercept give y at x = origin.x + halfwayDistance; the line from (110,50) to
		// (200,140) has m=1 and b=-60, so a cut x of 140 yields y=80.
		double m = (path.getAnchor().getY() - path.getOrigin().y) / ((path.getAnchor().getX() - path.getOrigin().x));
		if (Double.isInfinite(m)) {
			path.setX(origin.x);
			path.setY(origin.y);
			m = (path.getAnchor().getY() - path.getOrigin().x) / ((path.getAnchor().getX() - path.getOrigin().y));
		}
		double b = path.getOrigin().y - path.getOrigin().x * m;
		float intersectX = (float)(origin.x + halfwayDistance);
		PointF intersect = new PointF(intersectX, (float)(m * intersectX + b));
		return intersect;
	}
	
	/**
	 * Calculates the point at the given distance along the reversed route of this path.
	 */
	public static PointF pointOnRoute(Branch branch, PointF origin, List anchors) {
		// The reversed copy keeps the caller's list unchanged when pointAtDistance appends the
		// anchor point, and the x of origin is passed as the distance to walk.
		List aList = new ArrayList();
		for (int i = anchors.size() - 1; i >= 0; i--) {
			aList.add(anchors.get(i));
		}
		return pointAtDistance(branch, origin.x, aList);
	}
	
	/**
	 * Walks the points from the branch end and returns the point at the given distance,
	 * raised by the label offset, or null if the points are shorter than the distance.
	 */
	private static PointF pointAtDistance(Branch branch, double origin, List aList) {
		PointF branchOrigin = branch.getLayoutInfo().getAnchorPoint();
		PointF oldPoint = new PointF(branchOrigin.x, branchOrigin.y);
		PointF newPoint = new PointF(branch.getLayoutInfo().getCenterPoint().x, branch.getLayoutInfo().getCenterPoint().y);
		PointF intersect = null;
		// Only the size of the distance counts; the walk starts at the branch end and runs through
		// the list, then the appended anchor point.
		double absPoint = Math.abs(origin);
		aList.add(new PointF(branch.getLayoutInfo().getAnchorPoint().x, branch.getLayoutInfo().getAnchorPoint().y));
		double distance = 0;
		// Elements are cast to PointF, so callers must pass points, not Anchor objects.
		for (Iterator iterator = aList.iterator(); iterator.hasNext();) {
			PointF anchor = (PointF) iterator.next();
			double testDistance = Math.sqrt(Math.pow((anchor.x - newPoint.x), 2) + Math.pow((anchor.y - newPoint.y), 2));
			testDistance += distance;
			// Example: end at (0,0), first point (30,40), distance 20. The segment is 50 long, so
			// the point is 20 along it at (12,16), then raised to (12,-14) by the default offset
			// of 30.
			if (testDistance > absPoint) {
				double remainingDistance = absPoint - distance;
				double endIntersect = Math.atan2(anchor.y - newPoint.y, anchor.x - newPoint.x);
				double xTween = Math.cos(endIntersect) * remainingDistance;
				double yTween = Math.sin(endIntersect) * remainingDistance;
				intersect = new PointF(newPoint.x + (float)xTween, newPoint.y + (float)yTween);
				// Branches with an image are raised by 4 instead of the shared offset.
				if (branch.hasImage()) {
					intersect.y = intersect.y - 4;
				} else {
					intersect.y = intersect.y - BranchRouter.offset;
				}
				oldPoint = new PointF(anchor.x, anchor.y);
				break;
			}
			distance = testDistance;
			newPoint = new PointF(anchor.x, anchor.y);
		}
		// Null means the route plus the closing segment to the anchor point is no longer than the
		// distance.
		return intersect;
	}
	
	/**
	 * Gets the bounding rectangle on the particular image bound on the branch.
	 */
	public static RectF getImageBounds(Branch branch, LayoutSettings ls) {
		RectF bounds = null;
		float offset;
		if (branch.hasImage()) {
			if (branch.getImageBounds() != null) {
				// Left and top move out by half the spacing while right and bottom keep the
				// image's extent, so bounds (10,20,50,60) with spacing 8 become (6,16,50,60), a 44
				// by 44 box.
				offset = ls.getSpacing() / 2.0f;
				bounds = new RectF(branch.getImageBounds().left - offset,
						branch.getImageBounds().top - offset,
						branch.getImageBounds().left + branch.getImageBounds().width(),
						branch.getImageBounds().top + branch.getImageBounds().height());
			}
		}
		if (bounds != null) {
			// Only the size is kept, recentred on the branch center point, so the 44 by 44 box
			// around center (100,100) becomes (78,78,122,122).
			bounds = new RectF(branch.getLayoutInfo().getCenterPoint().x - bounds.width() / 2,
					branch.getLayoutInfo().getCenterPoint().y - bounds.height() / 2,
					(branch.getLayoutInfo().getCenterPoint().x - bounds.width() / 2) + bounds.width(),
					(branch.getLayoutInfo().getCenterPoint().y - bounds.height() / 2) + bounds.height());
		}
		// The result is null when the branch has no image and getImages is empty.
		if (branch.getImages().size() > 0) {
			bounds = BranchRouter.unionImageBounds(branch, ls, bounds);
		}
		return bounds;
	}
	
	/**
	 * Places each image's box along the branch spline and unions it into bounds, which may be
	 * null; RectF.union grows the passed rectangle in place.
	 */
	private static RectF unionImageBounds(Branch branch, LayoutSettings ls, RectF bounds) {
	
		List anchors = new ArrayList();
		anchors.add(new PointF(branch.getLayoutInfo().getAnchorPoint().x, branch.getLayoutInfo().getAnchorPoint().y));
		Anchor[] path = ConnectorPaths.computePath(branch, ls.getOrganicLevel());
		final List pathList = Arrays.asList(path);
		for (int i = 0; i < pathList.size(); i++) {
			if (pathList.get(i) != null) {
				anchors.add(new PointF((float) ((Anchor) pathList.get(i)).getX(), (float) ((Anchor) pathList.get(i)).getY()));
			}
		}
		anchors.add(new PointF(branch.getLayoutInfo().getCenterPoint().x, branch.getLayoutInfo().getCenterPoint().y));
		RectF union = bounds;
		for (Image image : (List<Image>) branch.getImages()) {
			RectF rectBounds;
			rectBounds = image.getBounds();
			// Width, height and both ratios stay at 1, so they leave the arithmetic below
			// unchanged.
			double width = ((double) 1.0);
			double height = ((double) 1.0);
			double widthRatio = ((double) 1.0);
			double heightRatio = ((double) 1.0);
			double internalOffset = ((double) 1.0);
			double offset = 5.0f;
			// Flips the sign of the sideways shift for branches whose end lies right of the anchor
			// point.
			if (branch.getLayoutInfo().getCenterPoint().x > branch.getLayoutInfo().getAnchorPoint().x) {
				internalOffset = -((double) 1.0);
			}
			
			// keep the position along the path within 0..1
			if (image.getBounds().left < 0) {
				// offsetTo moves the image's own bounds and keeps their size, so the clamped
				// position is stored on the image.
				image.getBounds().offsetTo(0, image.getBounds().top);
			} else if (image.getBounds().left > 1) {
				image.getBounds().offsetTo(1, image.getBounds().top);
			}
			// left is read as the fraction along the spline and top as the distance off it.
			double offsetPercentage = image.getBounds().left;
			double radiusOffset = image.getBounds().top;
			
			BranchShapeBuilder shapeBuilder = new BranchShapeBuilder();
			PathPoint offsetPoint = null;
			// The spline is rebuilt from a fresh ConnectorPaths result for each image, with 5
			// passed for both of buildLayout's numeric arguments.
			offsetPoint = shapeBuilder.buildLayout(Arrays.asList(ConnectorPaths.computePath(branch, ls.getOrganicLevel())), offset, offset)
					.pointAt(SplinePath.MAIN_LEVEL, offsetPercentage);
	
			if (offsetPoint != null) {
				// Example: spline point (100,50), anchor components (0.6,0.8), top 10 and a
				// rightward branch give x = 100 - 8 = 92 and y = 50 + 6 = 56.
				float intersect_x = (float) ((offsetPoint.getX() + ((offsetPoint.getAnchor().getY() * radiusOffset) * widthRatio * internalOffset))); 
				float intersect_y = (float) ((offsetPoint.getY() - (offsetPoint.getAnchor().getX() * radiusOffset) * heightRatio * internalOffset));
				PointF offsetPosition;
				if (image.getOffset() != null) {
					offsetPosition = new PointF((float) (intersect_x + (width * image.getOffset().x)), (float)(intersect_y + (height * image.getOffset().y)));
				} else {
					// An image without an offset gets (0,0) stored on it.
					image.setOffset(new PointF(0, 0));
					offsetPosition = new PointF(intersect_x, intersect_y);
				}
				// Subtracting half the size makes the computed position the box's center; with the
				// point above and a 20 by 10 image, the box starts at (82,51).
				offsetPosition.x = (float) ((offsetPosition.x / width) - (image.getBounds().width() / 2));
				offsetPosition.y = (float) ((offsetPosition.y / height) - (image.getBounds().height() / 2));
				rectBounds = new RectF(offsetPosition.x, offsetPosition.y, offsetPosition.x + rectBounds.width(), offsetPosition.y + rectBounds.height());
			}
			// If the spline gives no point, the image's raw bounds go into the union unchanged.
			if (union == null) {
				union = rectBounds;
			} else {
				union.union(rectBounds);
			}
		}
		return union;
	}
	
	/**
	 * Gets the offset of the branch anchor from the text bounds.
	 */
	public static PointF getAnchorOffset(Branch branch, LayoutSettings ls) {
		final PointF anchorOffset;
		if (!branch.hasImage()) {
			// Only a branch with no image and non-empty label text is sized from its text bounds;
			// all others get the fixed (32,4).
			if (branch.getLabelText() != null && branch.getLabelText().length() > 0) {
				RectF bounds = BranchBounds.computeBounds(branch);
				float calloutOffset = 0;
				int topic = ls.getOrganicLevel();
				// Organic levels 4, 5 and 6 add the shared offset to the vertical part: text 80 by
				// 20 gives (110,50) at level 5 and (110,20) at level 3.
				if (topic == 6 || topic == 5 || topic == 4) {
					calloutOffset = offset;
				}
				anchorOffset = new PointF(bounds.width() + offset, calloutOffset + bounds.height());
			} else {
				anchorOffset = new PointF(32, 4);
			}
		} else {
			anchorOffset = new PointF(32, 4);
		}
		return anchorOffset;
	}

	/**
	 * Appends seven points, an outline 2 units off the corners of bounds followed by one diagonal
	 * back and forth. With before set this needs the box wholly left of p.x, otherwise wholly
	 * right of it; in any other case the list comes back unchanged.
	 */
	public static List addCalloutPoints(List calloutPoints, boolean before, RectF bounds, PointF p) {
		
		if (before && bounds.left + bounds.width() < p.x) {
			calloutPoints.add(new PointF(bounds.left - 2, bounds.top + bounds.height() - 2));
			calloutPoints.add(new PointF(bounds.left + bounds.width(), bounds.top + bounds.height() + 2));
			calloutPoints.add(new PointF(bounds.left + bounds.width() + 2, bounds.top + 2));
			calloutPoints.add(new PointF(bounds.left + 2, bounds.top));
			calloutPoints.add(new PointF(bounds.left - 2, bounds.top + bounds.height() - 2));
			
			calloutPoints.add(new PointF(bounds.left + bounds.width() + 2, bounds.top + 2));
			calloutPoints.add(new PointF(bounds.left - 2, bounds.top + bounds.height() - 2));
		} else if (!before && bounds.left > p.x) {
			calloutPoints.add(new PointF(bounds.left + bounds.width() - 2, bounds.top + bounds.height()));
			calloutPoints.add(new PointF(bounds.left, bounds.top + bounds.height() + 2));
			calloutPoints.add(new PointF(bounds.left + 2, bounds.top + 2));
			calloutPoints.add(new PointF(bounds.left + bounds.width() + 2, bounds.top));
			calloutPoints.add(new PointF(bounds.left + bounds.width() - 2, bounds.top + bounds.height()));
			
			calloutPoints.add(new PointF(bounds.left + 2, bounds.top + 2));
			calloutPoints.add(new PointF(bounds.left + bounds.width() - 2, bounds.top + bounds.height()));
		}
		
		return calloutPoints;
	}

	/**
	 * Inserts calloutIntersect where acutePath crosses its x, lifts that point, and returns the
	 * whole lifted path, while finalPointList receives the lifted point and what follows it.
	 * acutePath must hold at least one PointF, and calloutIntersect itself is changed.
	 */
	public static List detourAroundPoint(float avoid, List finalPointList, List acutePath, PointF calloutIntersect) {
		// The lift comes in two steps, minus avoid plus offset here and plus avoid when stored: y
		// 100 with avoid 20 and offset 30 becomes 110 here and 130 in both lists.
		calloutIntersect.y = calloutIntersect.y - avoid + BranchRouter.offset;
		List inversePath = new ArrayList();
		boolean pathInserted = false;
		// Walking back from the last point to index 1, the intersect goes in after the first point
		// whose segment to its predecessor crosses its x in either direction, and the later
		// reverse puts it between the two crossing points.
		for (int i = acutePath.size() - 1; i > 0; i--) {
			inversePath.add(acutePath.get(i));
			if (!pathInserted && ((((PointF)acutePath.get(i)).x >= calloutIntersect.x && ((PointF)acutePath.get(i - 1)).x < calloutIntersect.x) 
					|| (((PointF)acutePath.get(i)).x <= calloutIntersect.x && ((PointF)acutePath.get(i - 1)).x > calloutIntersect.x))) {
				inversePath.add(calloutIntersect);
				pathInserted = true;
			}
		}
		inversePath.add(acutePath.get(0));
		Collections.reverse(inversePath);
		final List aList = new ArrayList();
		pathInserted = false;
		// The last point is skipped here and added after the loop; once a point's truncated x
		// equals the intersect's, its lifted copy replaces it and every later point is also copied
		// to finalPointList.
		for (int i = 0; i < inversePath.size() - 1; i++) {
			if (pathInserted) {
				finalPointList.add(new PointF(((PointF)inversePath.get(i)).x, ((PointF)inversePath.get(i)).y));
			}
			if (((int)((PointF)inversePath.get(i)).x) == ((int)calloutIntersect.x)) {
				aList.add(new PointF(calloutIntersect.x, calloutIntersect.y + avoid));
				finalPointList.add(new PointF(calloutIntersect.x, calloutIntersect.y + avoid));
				pathInserted = true;
			} else {
				aList.add(inversePath.get(i));
			}
		}
		// With no match, the lifted point goes to the front of both lists, and finalPointList gets
		// every point but the last right after it, ahead of any entries it already held.
		if (pathInserted == false) {
			finalPointList.add(0, new PointF(calloutIntersect.x, calloutIntersect.y + avoid));
			for (int i = 0; i < inversePath.size() - 1; i++) {
				finalPointList.add(i + 1, new PointF(((PointF)inversePath.get(i)).x, ((PointF)inversePath.get(i)).y));
			}
			aList.add(0, new PointF(calloutIntersect.x, calloutIntersect.y + avoid));
		}
		finalPointList.add(new PointF(((PointF)inversePath.get(inversePath.size() - 1)).x, ((PointF)inversePath.get(inversePath.size() - 1)).y));
		aList.add(inversePath.get(inversePath.size() - 1));
		
		return aList;
	}
	
	/**
	 * Finds the point on the branch path at the given X position,
	 * or the branch end if the path does not reach it.
	 */
	public static PointF pointAtX(Branch branch, float x) {
		// Works with signed x offsets from the anchor point over the ports; an x equal to the
		// anchor's, or one no port passes, returns the center point.
		PointF origin = branch.getLayoutInfo().getAnchorPoint();
		float xOffset = x - origin.x;
		PointF previous = new PointF(origin.x, origin.y);
		PointF result = new PointF(branch.getLayoutInfo().getCenterPoint().x, branch.getLayoutInfo().getCenterPoint().y);
		for (PointF point : (List<PointF>) branch.getLayoutInfo().getPorts()) {
			if (xOffset > 0 && point.x - origin.x > xOffset || xOffset < 0 && point.x - origin.x < xOffset) {
				// Because intersectAtOffset uses origin.x + xOffset, the point lies at the
				// requested x on the segment from the previous port (or anchor point) to the
				// crossing port.
				result = intersectAtOffset(origin, previous, point, xOffset);
				break;
			}
			previous = point;
		}
		return result;
	}
	
}
