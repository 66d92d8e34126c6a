/*
 * Sets a relationship's line pattern to dotted inside a transaction, then clears its render cache.
 * The target is a lone MapElement argument or, otherwise, the current selection.
 */
package com.callavo.imindmap.action;

import com.callavo.imindmap.MindMapController;
import com.callavo.imindmap.model.MapElement;
import com.callavo.imindmap.model.Relationship;

public final class SetDottedLineAction extends ParameterizedAction {

	@Override
	protected final boolean canApply(Object[] params) {
		return isSingleModel(params) && isSingleRelationship(params);
	}

	@Override
	public final void perform(MindMapController mapView, Object... parameters) {
		MapElement selectedModel;
		// parameters must not be null, since length is read directly. Any shape other than one
		// MapElement falls back to the selection rather than throwing.
		if (parameters.length == 1 && parameters[0] instanceof MapElement) {
			selectedModel = (MapElement) parameters[0];
		} else {
			selectedModel = mapView.getScrollingView().getMapLayout()
					.getSelection();
		}

		mapView.beginUpdate();

		// Targets that are not relationships are skipped, but the update bracket and the redraw
		// still run.
		if (selectedModel instanceof Relationship) {
			((Relationship) selectedModel).beginTransaction();
			((Relationship) selectedModel).setLinePattern("dotted");
			((Relationship) selectedModel).endTransaction();

			((Relationship) selectedModel).clearRenderCache();
		}

		mapView.endUpdate();

		mapView.getScrollingView().invalidate();
	}

}
