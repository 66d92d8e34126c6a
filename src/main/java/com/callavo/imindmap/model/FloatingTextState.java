/*
 * Package-private data holder for a FloatingText's font name, size, style, colour and bounds; one
 * constructor gets a random UUID id from ModelElement, and the other keeps a given id.
 */
package com.callavo.imindmap.model;

import android.graphics.RectF;

import com.callavo.imindmap.model.state.ModelElement;

final class FloatingTextState extends ModelElement {

	private FloatingText owner;
	String fontName;
	int fontSize;
	int fontStyle;
	int color;
	RectF bounds;

	protected FloatingTextState(FloatingText owner) {
		super();
		this.owner = owner;
	}

	protected FloatingTextState(FloatingText owner, String id) {
		super(id);
		this.owner = owner;
	}

}
