/*
 * Holds a free text box as an undoable node whose bounds and font settings live in a
 * FloatingTextState element. Each setter calls saveState() before writing, and copy() returns a
 * clone of that element with its own properties copy.
 */
package com.callavo.imindmap.model;

import android.graphics.RectF;
import android.util.Log;

import com.callavo.imindmap.model.state.ModelElement;

/**
 * A free text box on the map.
 */
public class FloatingText extends UndoableNode {

	public FloatingText() {
		super();
		setElement(new FloatingTextState(this));
	}

	public FloatingText(String id) {
		super();
		setElement(new FloatingTextState(this, id));
	}

	private FloatingTextState state() {
		return (FloatingTextState) getElement();
	}

	public final RectF getBounds() {
		return state().bounds;
	}

	public final void setBounds(RectF bounds) {
		// saveState() comes first, so the saved state keeps the bounds as they were before this
		// change.
		saveState();
		state().bounds = bounds;
	}

	public final int getFontColor() {
		return state().color;
	}

	public final void setFontColor(int color) {
		saveState();
		state().color = color;
	}

	public final String getFontFamily() {
		return state().fontName;
	}

	public final void setFontFamily(String fontName) {
		saveState();
		state().fontName = fontName;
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

	@Override
	public final ModelElement copy() {
		FloatingTextState result = null;
		try {
			// Only the properties are copied here; the clone returns null when a
			// CloneNotSupportedException is thrown.
			result = (FloatingTextState) getElement().clone();
			result.setProperties(state().getProperties().copy());
		} catch (CloneNotSupportedException e) {
			Log.d(getClass().getName(), "Failed to clone FloatingText " + e);
		}
		return result;
	}
}
