package com.callavo.imindmap.layout.geometry;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

/**
 * This Class calculates the convex hull of a set of points using Andrew's Monotone Chain Algorithm.
 */
public final class ConvexHull
{
	/**
	 * Hidden constructor.
	 */
	private ConvexHull() {
		
	}
	
	/**
	 * This method returns the value of the cross product of 3 points.
	 * 
	 * @param O - The Origin of the lines.
	 * @param A - The grouping is KEY to directional value.
	 * @param B - changing which order you group these will effect 
	 *            which side of the core you are dealing with.
	 * @return value of cross product.
	 */
	private static double cross(PointF O, PointF A, PointF B) {
		// Positive for a counter-clockwise turn O to A to B, negative for clockwise, and zero when
		// the points are collinear.
		return (A.x - O.x) * (B.y - O.y) - (B.x - O.x) * (A.y - O.y);
	}
	
	/**
	 * This method returns a List of Points that are 
	 * needed to create a hull shape. This is thread safe
	 * with different input data.
	 * 
	 * @param pointSet Input Data
	 * @return new List of Points in the hull shape.
	 */
	public static List convexHull(List pointSet) {
		List aList = new ArrayList();
		// An empty input gives an empty list; the points are expected sorted by X, then Y.
		if (!pointSet.isEmpty()) {
			final PointF[] points = new PointF[pointSet.size()];
			pointSet.toArray(points);
			// The hull array has unused null slots, which are dropped here.
			final PointF[] hull = buildHull(points);
			for (int i = 0; i < hull.length; i++) {
				if (hull[i] != null) {
					aList.add(hull[i]);
				}
			}
		}
		return aList;
	}
	
	/**
	 * Builds the hull.
	 * @param P The input points.
	 * @return The hull points, padded with nulls. 
	 */
	private static PointF[] buildHull(PointF[] P) {
		int i = 1;
		// One extra slot leaves room for the closing point that repeats the first one.
		PointF[] hull = new PointF[P.length + 1];  
		int np = P.length; // number of points in P[]  
	  
		// find the index range sharing the minimum X value  
		double minX = P[0].x;  
		int minXId = 0;  
		for (int j = 1; j < np && P[j].x == minX; j++) {
			minXId = j;
		}
	  
		// When every point has the same X, the hull is a vertical segment or a single point.
		if (minXId == np - 1) {
			// all points share the same X value  
			hull[0] = P[0];
			if (P[minXId].y != P[0].y) {
				hull[1] = P[minXId];  
			} else {
				i = 0;
			}  
			hull[++i] = P[0];  
		} else {
			// find the index range sharing the maximum X value  
			int lastId = np - 1;
			double maxX = P[lastId].x;  
			int maxXId = lastId;
			for (int j = np - 2; j >= 0 && P[j].x == maxX; j--) {
				maxXId = j;
			}
	  
			// lower hull  
			hull[0] = P[0];  
			i = minXId;
			int top = 0;
			while (++i <= maxXId) {
				// Points on or above the line from the first point to the max-X point cannot be on
				// the lower hull and are skipped.
				if (cross(P[0], P[maxXId], P[i]) >= 0 && i < maxXId) {
					continue;
				}  
				// pop points that do not make a left turn  
				while (top > 0 && !(cross(hull[top - 1], hull[top], P[i]) > 0)) {
					top--;
				}
				hull[++top] = P[i];  
			}  
	  
			if (lastId != maxXId) {
				hull[++top] = P[lastId];  
			}
	  
			// upper hull  
			double bottomVal = top;  
			i = maxXId;
			while (--i >= minXId) {
				if (cross(P[lastId], P[minXId], P[i]) >= 0 && i > minXId) {
					continue;
				}
				// pop points that do not make a left turn  
				while (top > bottomVal && !(cross(hull[top - 1], hull[top], P[i]) > 0)) {
					top--;
				}   
				hull[++top] = P[i];  
			}  
	  
			if (minXId != 0) {
				// close the hull with the initial point  
				hull[++top] = P[0];  
			}  
		}
		return hull;
	}
}
