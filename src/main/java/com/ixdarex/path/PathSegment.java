package com.ixdarex.path;

import android.graphics.PointF;

/**
 * A straight segment between two points.
 */
public class PathSegment {

	final PointF start;
	final PointF end;

	public PathSegment(PointF start, PointF end) {
		// Keeps the given PointF objects, so changing them later moves the segment.
		this.start = start;
		this.end = end;
	}
}
