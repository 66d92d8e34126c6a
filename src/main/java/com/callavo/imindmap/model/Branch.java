package com.callavo.imindmap.model;

import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.Log;

import com.callavo.imindmap.model.state.ModelElement;

import java.util.ArrayList;
import java.util.List;

/**
 * A branch of a map: a line from its parent (an idea or another branch) to its position, with a
 * label, optional box, control points, sub-branches, images, relationships and boundaries.
 */
public class Branch extends UndoableNode {

	/**
	 * Held outside the element and transient, so layout results are neither part of copy() nor
	 * serialized.
	 */
	private final transient NodeLayout layoutInfo = new NodeLayout(this);

	public Branch() {
		super();
		setElement(new BranchState(this));
		initLists();
	}

	public Branch(String id) {
		super();
		setElement(new BranchState(this, id));
		initLists();
	}

	private void initLists() {
		state().children = new ArrayList();
		state().images = new ArrayList();
		state().relationships = new ArrayList();
		state().boundaries = new ArrayList();
		// points starts empty rather than null, so hasControlPoint is false until points are set.
		state().points = new ArrayList();
		// text that nothing has coloured is drawn in black, as a map file without a font colour reads
		state().textColor = Color.BLACK;
	}

	private BranchState state() {
		return (BranchState) getElement();
	}

	/**
	 * This is the live list: changes made through it skip saveState and cannot be undone.
	 */
	public final List<Branch> getChildren() {
		return state().children;
	}

	public final void addChild(Branch child) {
		saveState();
		state().children.add(child);
	}

	public final void removeChild(Branch child) {
		saveState();
		state().children.remove(child);
	}

	/**
	 * Appends the branch's children to the list.
	 */
	public final void collectBranches(List theList) {
		theList.addAll(state().children);
	}

	public final List<Branch> getAllDescendants() {
		// The order is depth-first, each child before its own subtree: A, A's children, then B.
		// The children must form a tree, or the recursion never ends.
		List<Branch> result = new ArrayList<Branch>();
		for (Branch child : getChildren()) {
			result.add(child);
			result.addAll(child.getAllDescendants());
		}
		return result;
	}

	public final List<Image> getImages() {
		return state().images;
	}

	public final void addImage(Image image) {
		saveState();
		state().images.add(image);
	}

	public final void removeImage(Image image) {
		saveState();
		state().images.remove(image);
	}

	public final List<Relationship> getRelationships() {
		return state().relationships;
	}

	public final void addRelationship(Relationship relationship) {
		saveState();
		state().relationships.add(relationship);
	}

	public final void removeRelationship(Relationship relationship) {
		saveState();
		state().relationships.remove(relationship);
	}

	public final List<Boundary> getBoundaries() {
		return state().boundaries;
	}

	public final boolean hasBoundaries() {
		return !state().boundaries.isEmpty();
	}

	public final void addBoundary(Boundary boundary) {
		saveState();
		state().boundaries.add(boundary);
	}

	public final void removeBoundary(Boundary boundary) {
		saveState();
		state().boundaries.remove(boundary);
	}

	/**
	 * The end of the branch, where its label sits and its sub-branches start.
	 */
	public final PointF getPosition() {
		return state().position;
	}

	public final void setPosition(PointF position) {
		saveState();
		state().position = position;
	}

	/**
	 * The start of the branch: the point set with setAnchor, else the centre of the parent idea
	 * or the position of the parent branch.
	 */
	public final PointF getAnchor() {
		// An anchor that was set wins. For an idea with bounds (0,0,100,40) the result is a new
		// point (50,20). A parent branch's position is returned as the same object, so changing it
		// moves that branch. null if the parent is neither an idea nor a branch.
		if (state().anchor != null) {
			return state().anchor;
		} else if (getParent() instanceof FloatingIdea) {
			RectF ideaBounds = ((FloatingIdea) getParent()).getBounds();
			return new PointF(ideaBounds.centerX(), ideaBounds.centerY());
		} else if (getParent() instanceof Branch) {
			return ((Branch) getParent()).getPosition();
		}
		return null;
	}

	public final void setAnchor(PointF anchor) {
		saveState();
		state().anchor = anchor;
	}

	/**
	 * Control points, or null, each stored relative to the line from the anchor to the position (see
	 * BranchBounds.createControlPoints).
	 */
	public final List<PointF> getPoints() {
		return state().points;
	}

	/**
	 * null is accepted; hasControlPoint is then false.
	 */
	public final void setPoints(List points) {
		saveState();
		state().points = points;
	}

	public final boolean hasControlPoint() {
		return state().points != null && !state().points.isEmpty();
	}

	/**
	 * Only the first point. Check hasControlPoint first: null points or an empty list throw here.
	 */
	public final PointF getControlPoint() {
		return (PointF) state().points.get(0);
	}

	/**
	 * The bounds of the label, or of the box for a boxed branch.
	 */
	public final RectF getBounds() {
		return state().bounds;
	}

	public final void setBounds(RectF bounds) {
		saveState();
		state().bounds = bounds;
	}

	public final boolean hasBounds() {
		return state().bounds != null;
	}

	/**
	 * Bounds of the first image on the branch (on a branch only their size counts), or null.
	 */
	public final RectF getImageBounds() {
		return hasImage() ? getImages().get(0).getBounds() : null;
	}

	public final boolean hasImage() {
		return !state().images.isEmpty();
	}

	/**
	 * True once a render cache exists; getShapeBounds relies on it.
	 */
	public final boolean hasShape() {
		return getRenderCache() != null;
	}

	/**
	 * Call only when hasShape is true.
	 */
	public final RectF getShapeBounds() {
		return getRenderCache().getShapeBounds();
	}

	public final boolean isBoxed() {
		return state().boxed;
	}

	public final void setBoxed(boolean boxed) {
		saveState();
		state().boxed = boxed;
	}

	public final String getBoxStyle() {
		return state().boxStyle;
	}

	public final void setBoxStyle(String boxStyle) {
		saveState();
		state().boxStyle = boxStyle;
	}

	/**
	 * The style string read with the branch, kept as its note.
	 */
	public final String getStyleString() {
		return getNote();
	}

	public final boolean isCollapsed() {
		return state().collapsed;
	}

	public final void setCollapsed(boolean collapsed) {
		saveState();
		state().collapsed = collapsed;
	}

	public final boolean isVisible() {
		return state().visible;
	}

	public final void setVisible(boolean visible) {
		saveState();
		state().visible = visible;
	}

	public final int getStrokeColor() {
		return state().lineColor;
	}

	public final void setStrokeColor(int color) {
		saveState();
		state().lineColor = color;
	}

	public final int getFontColor() {
		return state().textColor;
	}

	public final void setFontColor(int color) {
		saveState();
		state().textColor = color;
	}

	public final String getFontFamily() {
		return state().fontFamily;
	}

	public final void setFontFamily(String fontFamily) {
		saveState();
		state().fontFamily = fontFamily;
	}

	public final int getFontSize() {
		return state().fontSize;
	}

	public final void setFontSize(int fontSize) {
		saveState();
		state().fontSize = fontSize;
	}

	public final int getFontStyle() {
		return state().fontStyle;
	}

	public final void setFontStyle(int fontStyle) {
		saveState();
		state().fontStyle = fontStyle;
	}

	public final String getLabelAlignment() {
		return state().labelAlign;
	}

	public final void setLabelAlignment(String labelAlign) {
		saveState();
		state().labelAlign = labelAlign;
	}

	/**
	 * Where the layout placed the branch; not part of the undo history.
	 */
	public final NodeLayout getLayoutInfo() {
		return layoutInfo;
	}

	@Override
	public final ModelElement copy() {
		// The copy gets its own lists and properties, so later edits to this branch do not reach
		// the saved state.
		BranchState result = null;
		try {
			result = (BranchState) getElement().clone();
			result.setProperties(state().getProperties().copy());
			result.children = new ArrayList(state().children);
			result.images = new ArrayList(state().images);
			result.relationships = new ArrayList(state().relationships);
			result.boundaries = new ArrayList(state().boundaries);
		} catch (CloneNotSupportedException e) {
			Log.d(getClass().getName(), "Failed to clone Branch " + e);
		}
		// null if cloning fails; the failure is only logged.
		return result;
	}
}
