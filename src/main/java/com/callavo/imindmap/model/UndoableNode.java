/*
 * Base for map nodes whose data lives in a swappable ModelElement, with a linear undo history.
 * Recording setters call saveState first, which pushes the result of copy() at undoIndex; undo and
 * redo move undoIndex, install the stored entry as the element and clear the render cache. A
 * transaction saves once on entry and suppresses saves until its depth is back at zero. Listeners
 * get code 1 on begin, 2 on end and 3 after each save.
 */
package com.callavo.imindmap.model;

import android.util.Log;

import com.callavo.imindmap.data.ParamBundle;
import com.callavo.imindmap.data.ParamListener;
import com.callavo.imindmap.model.property.CellProperties;
import com.callavo.imindmap.model.state.ModelElement;
import com.callavo.imindmap.shape.Shape;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class UndoableNode implements MapElement {

	private ModelElement element;
	private List undoStack = new ArrayList();
	private transient Shape renderCache;
	private transient List listeners = new ArrayList();
	private transient int undoIndex = 0;
	private transient int transactionDepth = 0;

	protected final ModelElement getElement() {
		return element;
	}

	protected final void setElement(ModelElement element) {
		this.element = element;
	}

	private boolean isInTransaction() {
		return transactionDepth > 0;
	}

	@Override
	public final String getId() {
		return element.getId();
	}

	@Override
	public final MapElement getParent() {
		return element.getParent();
	}

	@Override
	public final void setParent(MapElement parent) {
		saveState();
		element.setParent(parent);
	}

	@Override
	public final CellProperties getStyle() {
		return element.getProperties();
	}

	public final void setProperties(CellProperties props) {
		saveState();
		element.setProperties(props);
	}

	public final String getLabelText() {
		return (element.getProperties() != null && element.getProperties()
				.getText() != null) ? element.getProperties().getText() : "";
	}

	public final void setLabelText(String text) {
		saveState();
		CellProperties props;
		if (element.getProperties() == null) {
			props = new CellProperties();
		} else {
			// Edits a copy, so the current properties change only through setProperties, which
			// stores a further copy.
			props = element.getProperties().copy();
			// Plain text replaces any HTML label markup
			if (props.hasProperty("com.callavo.gaia.entities.HTMLLabel")) {
				props.removeProperty("com.callavo.gaia.entities.HTMLLabel");
			}
		}
		props.setText(text);
		element.setProperties(props);
	}

	public final String getNote() {
		return element.getNote();
	}

	/**
	 * Unlike the other setters, this does not call saveState, so a note change is not recorded as
	 * its own undo step.
	 */
	public final void setNote(String note) {
		element.setNote(note);
	}

	public final Shape getRenderCache() {
		return renderCache;
	}

	public final void setRenderCache(Shape renderCache) {
		this.renderCache = renderCache;
	}

	public final void clearRenderCache() {
		this.renderCache = null;
	}

	/**
	 * Adds a memento of the current state to the undo stack.
	 */
	public final void saveState() {
		if (!isInTransaction()) {
			// Drops redo entries: with 3 entries and undoIndex 1, entries 1 and 2 are removed, the
			// copy lands at 1 and undoIndex becomes 2.
			if (undoStack.size() > undoIndex) {
				while (undoStack.size() > undoIndex) {
					undoStack.remove(undoIndex);
				}
			}
			undoStack.add(undoIndex, this.copy());
			undoIndex++;
			notifyListeners(3);
		}
	}

	public final void beginTransaction() {
		// Only the outermost begin notifies and saves, and code 1 goes out before the save, so its
		// revision is the old index.
		if (!isInTransaction()) {
			notifyListeners(1);
			saveState();
		}
		transactionDepth += 1;
	}

	public final void endTransaction() {
		// Every end while the depth is above zero lowers it and sends code 2, inner ends included;
		// an end outside a transaction does nothing.
		if (isInTransaction()) {
			if (transactionDepth == 0) {
				Log.w(getClass().getName(), "Inconsistent edit transactions");
			} else {
				transactionDepth -= 1;
			}
			notifyListeners(2);
		}
	}

	public final void undo() {
		// At the top of the stack, the current state is pushed so redo can return to it: after two
		// saves, [s0, s1] with index 2, undo pushes c, sets index 1 and installs s1.
		if (!undoStack.isEmpty() && undoIndex > 0) {
			if (undoStack.size() == undoIndex) {
				undoStack.add(undoIndex, this.copy());
			}
			undoIndex -= 1;

			this.element = (ModelElement) undoStack.get(undoIndex);
			this.renderCache = null;
		}
	}

	public final void redo() {
		if (!undoStack.isEmpty() && undoIndex < undoStack.size() - 1) {
			undoIndex += 1;

			this.element = (ModelElement) undoStack.get(undoIndex);
			this.renderCache = null;
		}
	}

	public final void clearHistory() {
		undoStack = new ArrayList();
		undoIndex = 0;
		transactionDepth = 0;
	}

	/**
	 * Maximum 10 levels back
	 */
	public final void trimHistory() {
		// Drops the oldest entries only while undoIndex is above zero: 14 entries at index 12
		// become 10 at index 8, but at index 2 only two go, leaving 12.
		if (undoStack.size() > 10) {
			int trim = undoStack.size() - 10;
			for (int counter = 0; counter < trim; counter++) {
				if (!undoStack.isEmpty() && undoIndex > 0) {
					undoStack.remove(0);
					undoIndex--;
				}
			}
		}
	}

	public final void addListener(ParamListener listener) {
		listeners.add(listener);
	}

	protected final List getListeners() {
		return listeners;
	}

	private void notifyListeners(int eventCode) {
		for (Iterator iterator = listeners.iterator(); iterator.hasNext();) {
			ParamListener listener = (ParamListener) iterator.next();
			listener.onParams(new ParamBundle(eventCode, "id", element.getId(),
					"revision", undoIndex));
		}
	}

}
