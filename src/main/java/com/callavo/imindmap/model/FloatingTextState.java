package com.callavo.imindmap.model;

import android.graphics.RectF;

import com.callavo.imindmap.model.state.ModelElement;

/**
 * This is a FloatingText snapshot, with font and colour fields held package-private.
 */
final class FloatingTextState extends ModelElement {

	private FloatingText text;
	String fontName;
	int fontSize;
	int fontStyle;
	int color;
	RectF bounds;

	protected FloatingTextState(FloatingText text) {
		super();
		this.text = text;
	}

	protected FloatingTextState(FloatingText text, String id) {
		super(id);
		this.text = text;
	}

}
