/*
 * Toggles a branch between boxed and plain form by running convertBoxToBranchAction or
 * convertBranchToBoxAction through the controller. The target is a lone MapElement argument or,
 * with no arguments, the selection. Other argument shapes throw IllegalArgumentException.
 */
package com.callavo.imindmap.action;

import com.callavo.imindmap.MindMapController;
import com.callavo.imindmap.model.Branch;
import com.callavo.imindmap.model.MapElement;

public final class ToggleBranchTypeAction extends ParameterizedAction {

	@Override
	public final void perform(MindMapController mapView, Object... parameters) {
		Branch selectedBranch = null;
		if (parameters == null || parameters.length == 0
				|| hasSingleModelArg(parameters)) {

			MapElement selectedElement = null;
			if (hasSingleModelArg(parameters)) {
				selectedElement = (MapElement) parameters[0];
			} else {
				selectedElement = mapView.getScrollingView().getMapLayout()
						.getSelection();
			}

			// Non-branch targets, including a null selection, run neither conversion.
			if (selectedElement instanceof Branch) {
				selectedBranch = (Branch) selectedElement;

				if (selectedBranch.isBoxed()) {
					// The same parameters array is forwarded unchanged, so the delegated action
					// gets either the explicit element or the same empty array.
					mapView.runAction("convertBoxToBranchAction", parameters);
				} else {
					mapView.runAction("convertBranchToBoxAction", parameters);
				}
			}

		} else {
			throw new IllegalArgumentException(
					"Invalid parameters passed to " + this.getClass().getName()
							+ " action, params: " + parameters);
		}
	}

	private static boolean hasSingleModelArg(Object[] parameters) {
		return (parameters.length == 1 && parameters[0] instanceof MapElement);
	}

	@Override
	protected final boolean canApply(Object[] params) {
		// isSingleBranch already implies isSingleModel, so a lone branch argument enables the
		// action.
		return isSingleModel(params) && isSingleBranch(params);
	}

}
