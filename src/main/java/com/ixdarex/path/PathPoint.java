package com.ixdarex.path;

import android.graphics.PointF;

/**
 * A point of a path with a second anchor: the far end of a segment starting at the point, or the
 * unit direction of the path at the point (SplinePath.pointAt).
 */
public class PathPoint extends Anchor {

	/**
	 * Null unless set by a two-argument constructor. distance and projectParam then throw
	 * NullPointerException.
	 */
	private Anchor anchor;

	public PathPoint() {
	}

	public PathPoint(double x, double y) {
		super(x, y);
	}

	public PathPoint(Anchor origin, Anchor anchor) {
		super(origin.getX(), origin.getY());
		this.anchor = anchor;
	}

	public PathPoint(PointF origin, PointF anchor) {
		this(new Anchor(origin), new Anchor(anchor));
	}

	public final Anchor getAnchor() {
		return anchor;
	}

	public final PointF getOrigin() {
		// Narrows to float, so precision beyond float is lost.
		return new PointF((float) getX(), (float) getY());
	}

	/**
	 * Squared distance from the point to the segment from this point to the anchor.
	 */
	public final double distance(Anchor point) {
		double dx = anchor.getX() - getX();
		double dy = anchor.getY() - getY();
		double lengthSq = dx * dx + dy * dy;
		// t is the projection's fraction along the segment. A zero-length segment measures from
		// the start point.
		double t = lengthSq == 0 ? 0
				: ((point.getX() - getX()) * dx + (point.getY() - getY()) * dy) / lengthSq;
		// Clamping measures to the nearest endpoint past the ends. Example: (0,0)-(10,0) and point
		// (15,3) give t 1 and 34.
		t = Math.max(0, Math.min(1, t));
		double px = getX() + t * dx - point.getX();
		double py = getY() + t * dy - point.getY();
		return px * px + py * py;
	}

	/**
	 * Squared distance from the point to its projection on the line through this point and the
	 * anchor.
	 */
	public final double projectParam(Anchor point) {
		double dx = anchor.getX() - getX();
		double dy = anchor.getY() - getY();
		double lengthSq = dx * dx + dy * dy;
		if (lengthSq == 0) {
			// With no direction, this falls back to the squared distance to this point.
			return distance(point);
		}
		// cross is the perpendicular distance times the length. The result is not clamped, so
		// (15,3) against (0,0)-(10,0) gives 9.
		double cross = (point.getX() - getX()) * dy - (point.getY() - getY()) * dx;
		return cross * cross / lengthSq;
	}
}
