package com.callavo.imindmap.shape.builder;

import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.ixdarex.path.Anchor;
import com.ixdarex.path.OutlinePath;
import com.ixdarex.path.SplinePath;
import com.callavo.imindmap.data.TypefaceCache;
import com.callavo.imindmap.model.Branch;
import com.callavo.imindmap.model.Image;
import com.callavo.imindmap.model.UndoableNode;
import com.callavo.imindmap.model.theme.ThemeManager;
import com.callavo.imindmap.shape.BranchShape;
import com.callavo.imindmap.shape.Shape;
import com.callavo.imindmap.connector.ConnectorPath;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builds a new node shape object of type branch.
 */
public final class BranchShapeBuilder implements ShapeBuilder {

	/*
	 * @see com.callavo.imindmap.shape.builder.ShapeBuilder#build(com.callavo.imindmap.model.UndoableNode)
	 */
	@Override
	public final Shape build(UndoableNode node){
		BranchShape shape = null;
		if(node instanceof Branch){
			java.util.List pathPoints = new ArrayList();
			// The control points come from the branch and the current theme's default font.
			Anchor[] points = ConnectorPath.buildPath((Branch) node, ThemeManager.getCurrentTheme().getLineStyle());
			Collections.addAll(pathPoints, points);

			shape = new BranchShape();
			shape.setCurved(true);

			double innerWidth = 0;
			double outerWidth = 0;

			// Widths depend on tree position. A child leaf tapers from 5 to 1, a child trunk stays
			// a straight 5-wide band, and a root-level branch starts at 30.
			if (((Branch) node).getParent() instanceof Branch) {
				if (((Branch) node).getChildren().isEmpty()) { // leaf node
					outerWidth = 5;
					innerWidth = 1;
				} else { // trunk
					innerWidth = 5;
					outerWidth = 5;
					shape.setCurved(false);
				}
			} else {
				if (!((Branch) node).getChildren().isEmpty()) {
					innerWidth = 5;
					outerWidth = 30;
				} else { // single orphan branch
					innerWidth = 1;
					outerWidth = 30;
				}
			}

			// Equal widths give a plain spline, and unequal widths give a tapered outline.
			SplinePath layout = buildLayout(pathPoints, outerWidth, innerWidth);

			// This can return null when no outline is produced. setMainPath then leaves the bounds
			// empty.
			Path path = createPath(layout, outerWidth, innerWidth);

			shape.setLayout(layout);
			// The layout and main path have to be set before the connector or label setters, which
			// union into the bounds set here.
			shape.setMainPath(path); // note: sets bounds

			if(((Branch) node).isBoxed()){
				applyImageBounds(node, shape);
			}else{
				String alignment = null;
				if(((Branch) node).getLabelAlignment() == null){
					// A missing alignment is treated as end-aligned.
					alignment = "alignLabelEnd";
				}else{
					alignment = ((Branch) node).getLabelAlignment();
				}
				// The text start is pushed back 42 units for each sub-node in the style. For
				// example, 2 sub-nodes give 84.
				float imageOffset = ((Branch) node).getStyle().getIcons().size() * 42;
				String labelText = ((Branch) node).getLabelText();
				int fontSize = ((Branch) node).getFontSize();
				String fontFace = ((Branch) node).getFontFamily();

				Paint p = new Paint();
				p.setTextSize(fontSize);
				p.setTypeface(TypefaceCache.getTypeface(fontFace));

				Path segment = new Path();
				// The direction comes from the first and last control points. Start and end
				// alignment swap roles when the branch runs right to left.
				boolean ltr = (((Anchor) pathPoints.get(0)).getX() < ((Anchor) pathPoints.get(pathPoints.size() - 1)).getX());
				float textWidth = p.measureText(labelText);
				Anchor[] sampledPoints = layout.getLevelPoints(SplinePath.RESAMPLED_LEVEL);
				// With fewer than two resampled points, the connector stays an empty path.
				if (sampledPoints != null && sampledPoints.length > 1 && sampledPoints[0] != null) {
					if (alignment.equalsIgnoreCase("alignLabelMiddle")) {
						addCenterSegment(layout, textWidth, segment, sampledPoints);
					} else if ((ltr && alignment.equalsIgnoreCase("alignLabelEnd"))
									|| (!ltr && alignment.equalsIgnoreCase("alignLabelStart"))) {
						// The underline is kept for the last textWidth plus imageOffset of the
						// curve.
						addEndSegment(layout, textWidth + imageOffset, segment, sampledPoints);
					} else {
						// Everything after the first imageOffset of length is kept.
						addTrailingSegment(segment, imageOffset, sampledPoints);
					}
				}
				shape.setConnectorPath(segment);
			}
		}
		return shape;
	}

	// loop through all images to adjust bounding rectangle
	private static void applyImageBounds(UndoableNode node, BranchShape shape) {
		RectF tempRect = null;
		// The loop takes the union of all image rectangles. It starts from a copy so the first
		// image's bounds are not mutated.
		for(Image image : (List<Image>) ((Branch) node).getImages()){
			if(tempRect == null){
				tempRect = new RectF(image.getBounds());
			}else{
				tempRect.union(image.getBounds());
			}
		}
		if(tempRect == null){
			// With no images, the node's own rectangle is used directly as the secondary bounds.
			tempRect = ((Branch) node).getBounds(); //node bounds
		}else{
			// move the images' union to the node's top left, then span it to the node's right edge
			float left = ((Branch) node).getBounds().left;
			float top = ((Branch) node).getBounds().top;
			float right = ((Branch) node).getBounds().left + tempRect.width();
			float bottom = ((Branch) node).getBounds().top + tempRect.height();
			tempRect.set(left, top, right, bottom);
			// The result starts at the right edge of the images' area and extends to the node's
			// right and bottom edges. For example, a node spanning 10..110 with images 30 wide
			// gives 40..110.
			tempRect.set(tempRect.right, tempRect.top, tempRect.right + (((Branch) node).getBounds().right - tempRect.right), ((Branch) node).getBounds().bottom);
		}
		shape.setLabelBounds(((Branch) node).getBounds());
		shape.setSecondaryBounds(tempRect);
	}

	/**
	 * Builds up the spline path for a branch node.
	 *
	 * @param pathPoints stores all control points of path
	 * @param outerWidth the outer path width
	 * @param innerWidth the inner  path width
	 *
	 * @return the layout the computed spline
	 */
	public static SplinePath buildLayout(java.util.List pathPoints, double outerWidth, double innerWidth) {
		// build up inner and outer paths
		Anchor[] points = new Anchor[pathPoints.size()];
		pathPoints.toArray(points);

		SplinePath layout;

		// The floating-point comparison is exact here because the widths are small whole-number
		// constants.
		if (outerWidth == innerWidth) {
			layout = new SplinePath(SplinePath.DEFAULT_LEVEL, points);
		} else {
			layout = new OutlinePath(SplinePath.DEFAULT_LEVEL, points);
			((OutlinePath) layout).setInnerWidth((int) innerWidth);
		}

		layout.setWidth((int) outerWidth);
		layout.build();

		return layout;
	}

	/**
	 * Creates the shape path for a layout.
	 *
	 * @param layout the layout
	 * @param outerWidth the outer path width
	 * @param innerWidth the inner path width
	 * @return the shape path
	 */
	private static Path createPath(SplinePath layout, double outerWidth, double innerWidth) {
		Path path = null;

		if (outerWidth == innerWidth) {
			path = new Path();
			Anchor[] sampledPoints = layout.getLevelPoints(SplinePath.MAIN_LEVEL);
			Anchor first = sampledPoints[0];
			path.moveTo((float) first.getX(), (float) first.getY());

			// For the plain spline, the polyline follows the main-level points in order.
			for (int i = 1; i < sampledPoints.length; i++) {
				path.lineTo((float) sampledPoints[i].getX(), (float) sampledPoints[i].getY());
			}
		} else {
			Anchor[] leftLevelPoints = layout.getLevelPoints(OutlinePath.LEFT_LEVEL);
			Anchor[] rightLevelPoints = layout.getLevelPoints(OutlinePath.RIGHT_LEVEL);

			// outline not created
			if (leftLevelPoints.length == 0) {
				return null;
			}

			path = new Path();
			Anchor first = leftLevelPoints[0];
			path.moveTo((float) first.getX(), (float) first.getY());

			for (int i = 1; i < leftLevelPoints.length; i++) {
				path.lineTo((float) leftLevelPoints[i].getX(), (float) leftLevelPoints[i].getY());
			}

			// The right edge is walked backwards so that the left and right edges form one closed
			// loop.
			for (int i = rightLevelPoints.length - 1; i >= 0; i--) {
				path.lineTo((float) rightLevelPoints[i].getX(), (float) rightLevelPoints[i].getY());
			}

			path.close();
		}

		return path;
	}

	/**
	 * Creates a trailing segment of a path, clipped at given length.
	 *
	 * @param path the path to clip
	 * @param length the length to skip over
	 * @param sampledPoints the sampled points
	 */
	private static void addTrailingSegment(Path path, float length, Anchor[] sampledPoints) {
		boolean added = false;

		float walkerPosition = 0.0f;

		// Null points are skipped, but the next step still subtracts from the previous slot, so a
		// null predecessor fails.
		for (int i = 1; i < sampledPoints.length; i++) {
			if (sampledPoints[i] == null) {
				continue;
			}

			double dx = sampledPoints[i].getX() - sampledPoints[i - 1].getX();
			double dy = sampledPoints[i].getY() - sampledPoints[i - 1].getY();

			walkerPosition += Math.sqrt(dx * dx + dy * dy);

			// determine whether we're at the segment we want to add
			if (!added && (walkerPosition > length)) {
				path.moveTo((float) sampledPoints[i - 1].getX(), (float) sampledPoints[i - 1].getY());
				path.lineTo((float) sampledPoints[i].getX(), (float) sampledPoints[i].getY());
				added = true;
			} else if (added) {
				path.lineTo((float) sampledPoints[i].getX(), (float) sampledPoints[i].getY());
			}
		}
	}

	/**
	 * Creates an end segment of a path, clipped at given length.
	 *
	 * @param layout the layout
	 * @param length the length to skip over
	 * @param path the path to clip
	 * @param sampledPoints the sampled points
	 */
	private static void addEndSegment(SplinePath layout, float length, Path path, Anchor[] sampledPoints) {
		boolean added = false;

		// get total resampled curve length
		float walkerPosition = 0.0f;
		// 20 units are removed from the curve's end. For example, a length of 200 with text 50
		// wide starts the segment once 130 has been walked.
		double maxLength = layout.getLevelLength(SplinePath.RESAMPLED_LEVEL) - 20;

		for (int i = 1; (i < sampledPoints.length); i++) {
			if (sampledPoints[i] == null) {
				continue;
			}

			double dx = sampledPoints[i].getX() - sampledPoints[i - 1].getX();
			double dy = sampledPoints[i].getY() - sampledPoints[i - 1].getY();

			walkerPosition += Math.sqrt(dx * dx + dy * dy);

			if (!added && (walkerPosition > (maxLength - length))) {
				added = true;
				path.moveTo((float) sampledPoints[i - 1].getX(), (float) sampledPoints[i - 1].getY());
				path.lineTo((float) sampledPoints[i].getX(), (float) sampledPoints[i].getY());
			} else if (added) {
				path.lineTo((float) sampledPoints[i].getX(), (float) sampledPoints[i].getY());
			}
		}
	}

	/**
	 * Creates a central segment of a path, clipped at given length.
	 *
	 * @param layout the layout
	 * @param length the length to skip over
	 * @param segment the path to clip
	 * @param sampledPoints the sampled points
	 */
	private static void addCenterSegment(SplinePath layout, float length, Path segment, Anchor[] sampledPoints) {
		boolean added = false;

		// get total resampled curve length
		float walkerPosition = 0.0f;
		double maxLength = layout.getLevelLength(SplinePath.RESAMPLED_LEVEL) - 20;

		// This is half the trimmed length minus half the text width. For example, (200 − 20) / 2 −
		// 40 / 2 = 70.
		double minLength = (maxLength - (maxLength / 2.0)) - (length / 2.0);

		for (int i = 1; i < sampledPoints.length; i++) {
			if (sampledPoints[i] == null) {
				continue;
			}

			double dx = sampledPoints[i].getX() - sampledPoints[i - 1].getX();
			double dy = sampledPoints[i].getY() - sampledPoints[i - 1].getY();

			walkerPosition += Math.sqrt(dx * dx + dy * dy);

			// If minLength is negative, the very first segment starts the path.
			if (!added && walkerPosition > minLength) {
				added = true;
				segment.moveTo((float) sampledPoints[i - 1].getX(), (float) sampledPoints[i - 1].getY());
				segment.lineTo((float) sampledPoints[i].getX(), (float) sampledPoints[i].getY());
			} else if (added) {
				segment.lineTo((float) sampledPoints[i].getX(), (float) sampledPoints[i].getY());
			}
		}
	}
}
