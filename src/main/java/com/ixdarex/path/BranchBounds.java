package com.ixdarex.path;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Typeface;

import com.callavo.imindmap.model.Branch;
import com.callavo.imindmap.model.Image;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Static helpers for cell style strings ("key=value;key=value;") and for path geometry.
 */
public final class BranchBounds {

	private BranchBounds() {
	}

	/**
	 * Returns the value of the key in the style, or null when the style has no such key.
	 */
	public static String getString(String style, String key) {
		return getString(style, key, null);
	}

	public static String getString(String style, String key, String defaultValue) {
		if (style != null) {
			// split drops trailing empty strings, so a closing ';' yields no extra entry.
			for (String entry : style.split(";")) {
				int equals = entry.indexOf('=');
				// equals > 0 skips entries without '=' or with an empty key. Only the key is
				// trimmed, so "a= 1" gives " 1". The first match wins.
				if (equals > 0 && entry.substring(0, equals).trim().equals(key)) {
					return entry.substring(equals + 1);
				}
			}
		}
		return defaultValue;
	}

	public static int getInt(String style, String key, int defaultValue) {
		String value = getString(style, key);
		try {
			// Parsed as a double, then truncated toward zero: "12.9" gives 12 and "-1.5" gives -1.
			// Text that is not a number gives the default.
			return value == null ? defaultValue : (int) Double.parseDouble(value);
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	/**
	 * Reads a colour written as #RRGGBB, #AARRGGBB or a colour name such as white.
	 */
	public static int getColor(String style, String key, int defaultValue) {
		String value = getString(style, key);
		try {
			// parseColor throws IllegalArgumentException for unknown names or lengths, and those
			// fall back to the default.
			return value == null ? defaultValue : Color.parseColor(value);
		} catch (IllegalArgumentException e) {
			return defaultValue;
		}
	}

	/**
	 * Sets the key to the value in place, or appends it; a null value removes the key.
	 */
	public static String setStyle(String style, String key, String value) {
		// The result is "" or ends with ';'. A null style with a null value gives "".
		StringBuilder result = new StringBuilder();
		boolean found = false;
		if (style != null) {
			for (String entry : style.split(";")) {
				// Empty entries from ";;" are dropped, so every kept entry ends with exactly one
				// ';'.
				if (entry.length() == 0) {
					continue;
				}
				int equals = entry.indexOf('=');
				// Every entry with the key is removed. The first is replaced where it stood, so
				// duplicates collapse to one.
				if (equals > 0 && entry.substring(0, equals).trim().equals(key)) {
					if (!found && value != null) {
						result.append(key).append('=').append(value).append(';');
					}
					found = true;
				} else {
					// Other entries are copied verbatim, including those without '='.
					result.append(entry).append(';');
				}
			}
		}
		// Appended only when the key was absent, e.g. setStyle("a=1;", "b", "2") gives "a=1;b=2;".
		if (!found && value != null) {
			result.append(key).append('=').append(value).append(';');
		}
		return result.toString();
	}

	/**
	 * #RRGGBB for an opaque colour, else #AARRGGBB.
	 */
	public static String colorToString(int color) {
		if (Color.alpha(color) == 0xFF) {
			// The mask drops alpha. Otherwise %X of the negative int would print eight digits,
			// e.g. 0xFFFF0000 would give "FFFF0000" and not "FF0000".
			return String.format("#%06X", color & 0xFFFFFF);
		}
		// Example: 0x80FF0000 gives "#80FF0000".
		return String.format("#%08X", color);
	}

	/**
	 * Crossing point of the segments (x1,y1)-(x2,y2) and (x3,y3)-(x4,y4), or null when they do not
	 * cross.
	 */
	public static Anchor intersect(double x1, double y1, double x2, double y2, double x3, double y3,
			double x4, double y4) {
		// The cross product of the two directions. Zero means parallel or collinear, so
		// overlapping collinear segments also give null.
		double denominator = (x2 - x1) * (y4 - y3) - (y2 - y1) * (x4 - x3);
		if (denominator == 0) {
			return null;
		}
		// t is the fraction along the first segment and u along the second. The ends (0 and 1)
		// count as crossings.
		double t = ((x3 - x1) * (y4 - y3) - (y3 - y1) * (x4 - x3)) / denominator;
		double u = ((x3 - x1) * (y2 - y1) - (y3 - y1) * (x2 - x1)) / denominator;
		if (t < 0 || t > 1 || u < 0 || u > 1) {
			return null;
		}
		// Example: (0,0)-(2,2) and (0,2)-(2,0) give denominator -8, t = u = 0.5, and the point
		// (1,1).
		return new Anchor(x1 + t * (x2 - x1), y1 + t * (y2 - y1));
	}

	public static boolean intersects(PathSegment first, PathSegment second) {
		// Segments that only touch at an endpoint count as intersecting.
		return intersect(first.start.x, first.start.y, first.end.x, first.end.y, second.start.x,
				second.start.y, second.end.x, second.end.y) != null;
	}

	public static double distance(PointF first, PointF second) {
		return Math.hypot(second.x - first.x, second.y - first.y);
	}

	/**
	 * Turns control points stored relative to a line into absolute points. A stored point (u, v)
	 * lies at the fraction u along the line from (x, y) by (dx, dy) and v to its left.
	 */
	public static List transformPoints(double x, double y, double dx, double dy, double length, List points) {
		List result = new ArrayList();
		for (Iterator i = points.iterator(); i.hasNext();) {
			Anchor point = (Anchor) i.next();
			// dx and dy are the whole line vector, so u scales by it directly while v is divided
			// by length. Example: line (0,0) by (10,0), length 10, stored (0.5, 2) gives (5, 2).
			// Elements must be Anchor. A zero length gives NaN or infinity.
			result.add(new PathPoint(x + point.getX() * dx - point.getY() * dy / length,
					y + point.getX() * dy + point.getY() * dx / length));
		}
		return result;
	}

	/**
	 * The inverse of transformPoints: absolute points to points relative to the line from start to
	 * end.
	 */
	public static List createControlPoints(PointF start, PointF end, List points) {
		double dx = end.x - start.x;
		double dy = end.y - start.y;
		// A zero-length line divides by zero below and gives NaN or infinite points.
		double length = Math.sqrt(dx * dx + dy * dy);
		List result = new ArrayList();
		for (Iterator i = points.iterator(); i.hasNext();) {
			PointF point = (PointF) i.next();
			double px = point.x - start.x;
			double py = point.y - start.y;
			// The dot product over length² gives the fraction and the cross product over length
			// gives the offset. Example: start (0,0), end (10,0), point (5,2) gives (0.5, 2).
			// Elements must be PointF.
			result.add(new PointF((float) ((px * dx + py * dy) / (length * length)),
					(float) ((py * dx - px * dy) / length)));
		}
		return result;
	}

	/**
	 * Bounds of the branch's label drawn in its font, ending at its position on the side toward
	 * its anchor and centred on the position vertically.
	 */
	public static RectF computeBounds(Branch branch) {
		// A new Paint per call, so nothing is shared between branches.
		Paint paint = new Paint();
		paint.setTextSize(branch.getFontSize());
		paint.setTypeface(Typeface.create(branch.getFontFamily(), branch.getFontStyle()));
		float width = paint.measureText(branch.getLabelText());
		Paint.FontMetrics metrics = paint.getFontMetrics();
		// ascent is negative, so this is the full line height.
		float height = metrics.descent - metrics.ascent;
		PointF position = branch.getPosition();
		// A branch running rightward puts the label left of its position. Equal x counts as
		// leftward and starts the label at the position.
		float left = position.x > branch.getAnchor().x ? position.x - width : position.x;
		return new RectF(left, position.y - height / 2, left + width, position.y + height / 2);
	}

	/**
	 * Places an image of the branch with its centre at (x, y) plus its offset: its bounds' left
	 * becomes the fraction along the branch line (0 to 1) and top the distance from the line, the
	 * inverse of ImageShapeBuilder's placement.
	 */
	public static void positionImage(Branch branch, Image image, int x, int y) {
		PointF start = branch.getAnchor();
		PointF end = branch.getPosition();
		double dx = end.x - start.x;
		double dy = end.y - start.y;
		double length = Math.sqrt(dx * dx + dy * dy);
		double px = x - image.getOffset().x - start.x;
		double py = y - image.getOffset().y - start.y;
		// along is clamped to 0..1, so a point beyond either end snaps to that end. A zero-length
		// branch puts the image at (0, 0).
		double along = length == 0 ? 0 : Math.max(0, Math.min(1, (px * dx + py * dy) / (length * length)));
		// Mirrors the sign for leftward branches, so an image keeps the same side on both.
		int flip = start.x > end.x ? -1 : 1;
		// Example: anchor (0,0), position (100,0), no offset, (50,10) gives along 0.5 and out -10.
		double out = length == 0 ? 0 : flip * ((px - along * dx) * dy - (py - along * dy) * dx) / length;
		RectF bounds = image.getBounds();
		// Width and height are kept. Left holds a fraction and top a distance.
		image.setBounds(new RectF((float) along, (float) out, (float) along + bounds.width(),
				(float) out + bounds.height()));
	}
}
