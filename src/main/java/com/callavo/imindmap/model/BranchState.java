/*
 * Package-private data holder for one branch, tied to the owning Branch: visibility, collapse and
 * selection flags, colours, label and font settings, geometry, and lists of attached items. The
 * one-argument constructor gets a random UUID id from ModelElement; the two-argument one keeps the
 * id it is given.
 */
package com.callavo.imindmap.model;

import android.graphics.PointF;
import android.graphics.RectF;

import com.callavo.imindmap.model.state.ModelElement;

import java.util.List;

final class BranchState extends ModelElement {

	private Branch branch;
	boolean visible = true;
	boolean collapsed;
	boolean selected;
	int lineColor;
	int fillColor;
	int textColor;
	int lineWidth;
	String shape;
	String link;
	String label;
	PointF position;
	RectF bounds;
	List children;
	List floatingIdeas;
	List relationships;
	List floatingTexts;
	List boundaries;
	List images;
	List points;
	PointF anchor;
	boolean boxed;
	String boxStyle;
	String fontFamily;
	int fontSize;
	int fontStyle;
	String labelAlign;
	
	protected BranchState(Branch branch) {
		super();
		this.branch = branch;
	}

	protected BranchState(Branch branch, String id) {
		super(id);
		this.branch = branch;
	}

}
