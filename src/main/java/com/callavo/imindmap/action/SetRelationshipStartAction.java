package com.callavo.imindmap.action;

import com.callavo.imindmap.MindMapController;
import com.callavo.imindmap.model.MapElement;
import com.callavo.imindmap.model.Relationship;

/**
 * Sets or flips the arrow at the start of a relationship. Pass [element] to flip it, or [element, Boolean] to
 * set it explicitly.
 */
public final class SetRelationshipStartAction extends ParameterizedAction {

	/**
	 * Only a single relationship enables this action.
	 */
	@Override
	protected final boolean canApply(Object[] params) {
		return isSingleModel(params) && isSingleRelationship(params);
	}

	@Override
	public final void perform(MindMapController mapView, Object... parameters) {
		// An unmatched shape throws nothing and falls back to the selection.
		MapElement selectedModel;
		// With no matching arguments, the selected element is used and its arrow is flipped.
		if (hasFlagArgs(parameters)) {
			selectedModel = (MapElement) parameters[0];
		} else {
			selectedModel = mapView.getScrollingView().getMapLayout()
					.getSelection();
		}

		// The bracket is opened even for a non-relationship, so the view still refreshes.
		mapView.beginUpdate();

		if (selectedModel instanceof Relationship) {
			boolean newValue;
			Relationship relationship = (Relationship) selectedModel;

			// an explicit flag is only present in the two-argument form
			if (hasFlagArgs(parameters) && parameters.length == 2) {
				// hasFlagArgs checked that params[1] is a Boolean, so this cast cannot fail.
				newValue = (Boolean) parameters[1];
			} else {
				// Flips the current state when no explicit Boolean is given.
				if (relationship.hasStartArrow()) {
					newValue = false;
				} else {
					newValue = true;
				}
			}

			((Relationship) selectedModel).beginTransaction();
			((Relationship) selectedModel).setStartArrow(newValue);
			((Relationship) selectedModel).endTransaction();

			((Relationship) selectedModel).clearRenderCache();
		}

		mapView.endUpdate();

		// Invalidation comes after endUpdate so the redraw shows the committed arrow.
		mapView.getScrollingView().invalidate();
	}

	/**
	 * True for [MapElement] or for [MapElement, Boolean]. Any other shape falls back to the
	 * selection.
	 */
	private static boolean hasFlagArgs(Object[] params) {
		return (params.length == 1 && params[0] instanceof MapElement)
				|| (params.length == 2 && params[0] instanceof MapElement && params[1] instanceof Boolean);
	}
}
