/*
 * Sets a String label alignment on a branch or a relationship. The target is parameters[1] in the
 * [alignment, element] form, or the selection in the [alignment] form; other shapes throw
 * IllegalArgumentException. Unlike the boundary actions, beginUpdate/endUpdate and the redraw run
 * even when the target is neither type. The render cache is cleared after the transaction closes.
 */
package com.callavo.imindmap.action;

import com.callavo.imindmap.MindMapController;
import com.callavo.imindmap.model.Branch;
import com.callavo.imindmap.model.MapElement;
import com.callavo.imindmap.model.Relationship;

/**
 * Sets the label alignment of a branch or a relationship.
 */
public final class SetBranchAlignmentAction extends ParameterizedAction {

	@Override
	public final void perform(MindMapController mapView, Object... parameters) {
		// With operator precedence, this throws when parameters are null or empty, or when they
		// match neither [String] nor [String, MapElement].
		if ((parameters == null || parameters.length == 0)
				|| !(parameters.length == 1 && parameters[0] instanceof String)
				&& !hasTextArgs(parameters)) {
			throw new IllegalArgumentException(
					"Invalid parameters passed to " + this.getClass().getName()
							+ " action, params: " + parameters);
		}
		// A null selection passes through here and then matches neither instanceof check.
		MapElement selectedModel = null;
		if (hasTextArgs(parameters)) {
			selectedModel = (MapElement) parameters[1];
		} else {
			selectedModel = mapView.getScrollingView().getMapLayout()
					.getSelection();
		}

		mapView.beginUpdate();
		// A branch or a relationship gets its label alignment set, and any other type is left
		// unchanged.
		if (selectedModel instanceof Branch) {
			((Branch) selectedModel).beginTransaction();
			((Branch) selectedModel).setLabelAlignment((String) parameters[0]);
			((Branch) selectedModel).endTransaction();
			((Branch) selectedModel).clearRenderCache();
		} else if (selectedModel instanceof Relationship) {
			((Relationship) selectedModel).beginTransaction();
			((Relationship) selectedModel).setLabelAlignment((String) parameters[0]);
			((Relationship) selectedModel).endTransaction();

			((Relationship) selectedModel).clearRenderCache();
		}

		mapView.endUpdate();

		mapView.getScrollingView().invalidate();
	}

	private static boolean hasTextArgs(Object[] parameters) {
		return (parameters.length == 2 && parameters[0] instanceof String && parameters[1] instanceof MapElement);
	}

	@Override
	protected final boolean canApply(Object[] params) {
		// Enables the action for a single branch or relationship argument; isSingleModel is
		// already implied by either of the other checks.
		return isSingleModel(params)
				&& (isSingleBranch(params) || isSingleRelationship(params));
	}

}
