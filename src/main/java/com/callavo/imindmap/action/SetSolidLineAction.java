/*
 * Sets a relationship's line pattern to solid inside a transaction, then clears its render cache.
 * The target is a single MapElement argument or, failing that, the current selection.
 */
package com.callavo.imindmap.action;

import com.callavo.imindmap.MindMapController;
import com.callavo.imindmap.model.MapElement;
import com.callavo.imindmap.model.Relationship;

public final class SetSolidLineAction extends ParameterizedAction {

	@Override
	protected final boolean canApply(Object[] params) {
		return isSingleModel(params) && isSingleRelationship(params);
	}

	@Override
	public final void perform(MindMapController mapView, Object... parameters) {
		MapElement selectedModel;
		// Reading length directly requires a non-null array. Extra or mistyped arguments fall back
		// to the selection and do not throw.
		if (parameters.length == 1 && parameters[0] instanceof MapElement) {
			selectedModel = (MapElement) parameters[0];
		} else {
			selectedModel = mapView.getScrollingView().getMapLayout()
					.getSelection();
		}

		mapView.beginUpdate();

		// Any other element type, or a null selection, changes nothing, yet beginUpdate/endUpdate
		// and the redraw still happen.
		if (selectedModel instanceof Relationship) {
			((Relationship) selectedModel).beginTransaction();
			((Relationship) selectedModel).setLinePattern("solid");
			((Relationship) selectedModel).endTransaction();

			((Relationship) selectedModel).clearRenderCache();
		}

		mapView.endUpdate();

		mapView.getScrollingView().invalidate();
	}

}
