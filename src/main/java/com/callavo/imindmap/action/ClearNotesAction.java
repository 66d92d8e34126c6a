/*
 * Clears the notes property on the current selection's style inside one transaction, ignoring any
 * parameters passed to perform. canApply enables it only for a single branch or floating idea.
 */
package com.callavo.imindmap.action;

import com.callavo.imindmap.MindMapController;
import com.callavo.imindmap.model.MapElement;
import com.callavo.imindmap.model.UndoableNode;
import com.callavo.imindmap.model.property.CellProperties;
import com.callavo.imindmap.model.property.XmlProperty;

public final class ClearNotesAction extends ParameterizedAction {

	@Override
	public final void perform(MindMapController mapView, Object... parameters) {
		// Precondition: the selection must be an UndoableNode, since the casts below throw
		// ClassCastException otherwise.
		MapElement selectedModel = mapView.getScrollingView().getMapLayout()
				.getSelection();

		((UndoableNode) selectedModel).beginTransaction();

		CellProperties style = selectedModel.getStyle();
		style.setProperty("com.callavo.gaia.cell.notes", (XmlProperty) null);
		((UndoableNode) selectedModel).setProperties(style);
		((UndoableNode) selectedModel).endTransaction();
	}

	@Override
	protected final boolean canApply(Object[] params) {
		return isSingleModel(params)
				&& (isSingleBranch(params) || isSingleFloatingIdea(params));
	}

}
