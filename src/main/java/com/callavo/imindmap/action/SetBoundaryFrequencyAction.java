/*
 * Writes one Integer frequency to every boundary on a branch. The branch is the second argument in
 * the [frequency, element] form, or the selection in the [frequency] form. Any other shape throws
 * IllegalArgumentException. A non-branch target, or a branch without boundaries, gets no update
 * bracket and no redraw.
 */
package com.callavo.imindmap.action;

import com.callavo.imindmap.MindMapController;
import com.callavo.imindmap.model.Boundary;
import com.callavo.imindmap.model.Branch;
import com.callavo.imindmap.model.MapElement;

/**
 * Sets the frequency of every boundary on a branch. parameters[0] is always read as the Integer
 * frequency.
 */
public final class SetBoundaryFrequencyAction extends ParameterizedAction {

	@Override
	public final void perform(MindMapController mapView, Object... parameters) {
		// Throws for null or empty parameters, or for any shape other than exactly [Integer] or
		// [Integer, MapElement].
		if ((parameters == null || parameters.length == 0)
				|| !(parameters.length == 1 && parameters[0] instanceof Integer)
				&& !hasBoundaryArgs(parameters)) {
			throw new IllegalArgumentException(
					"Invalid parameters passed to " + this.getClass().getName()
							+ " action, params: " + parameters);
		}
		MapElement selectedModel;
		if (hasBoundaryArgs(parameters)) {
			selectedModel = (MapElement) parameters[1];
		} else {
			selectedModel = mapView.getScrollingView().getMapLayout()
					.getSelection();
		}

		// The update bracket and the redraw happen only inside this check, so skipped targets cost
		// nothing.
		if (selectedModel instanceof Branch
				&& !((Branch) selectedModel).getBoundaries().isEmpty()) {
			mapView.beginUpdate();
			for (Boundary boundary : ((Branch) selectedModel)
					.getBoundaries()) {
				boundary.beginTransaction();
				boundary.setFrequency((Integer) parameters[0]);
				boundary.clearRenderCache();
				// Each boundary commits its own transaction, so one change yields one commit per
				// boundary.
				boundary.endTransaction();
			}
			mapView.endUpdate();

			mapView.getScrollingView().invalidate();
		}
	}

	private static boolean hasBoundaryArgs(Object[] parameters) {
		return (parameters.length == 2 && parameters[0] instanceof Integer && parameters[1] instanceof MapElement);
	}

	@Override
	protected final boolean canApply(Object[] params) {
		// Accepts a lone branch argument with a non-empty boundary list; the two earlier checks
		// add nothing beyond isBranchWithBoundaries.
		return isSingleModel(params) && isSingleBranch(params)
				&& isBranchWithBoundaries(params);
	}
}
