/*
 * Applies one Integer fill colour to every boundary of a branch. The branch is parameters[1] in
 * the [colour, element] form, or the selection in the [colour] form. A target that is not a
 * branch, or has no boundaries, is left alone with no update or redraw.
 */
package com.callavo.imindmap.action;

import com.callavo.imindmap.MindMapController;
import com.callavo.imindmap.model.Boundary;
import com.callavo.imindmap.model.Branch;
import com.callavo.imindmap.model.MapElement;

/**
 * Sets the fill colour of every boundary on a branch from parameters[0], read as an Integer.
 */
public final class SetBoundaryFillColourAction extends ParameterizedAction {

	@Override
	public final void perform(MindMapController mapView, Object... parameters) {
		// && binds tighter than ||, so this throws when parameters are null or empty, or when they
		// are neither [Integer] nor [Integer, MapElement].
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
		// A null selection fails instanceof and lands in the skipped case as well.
		if (selectedModel instanceof Branch
				&& !((Branch) selectedModel).getBoundaries().isEmpty()) {
			mapView.beginUpdate();

			for (Boundary boundary : ((Branch) selectedModel)
					.getBoundaries()) {
				boundary.beginTransaction();
				// The same fill colour is applied to all boundaries of the branch. Each one gets its own
				// transaction.
				boundary.setFillColor((Integer) parameters[0]);
				// Each boundary's render cache is cleared inside its own transaction, before
				// endTransaction.
				boundary.clearRenderCache();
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
		// isBranchWithBoundaries already implies the two checks before it. It tests a one-element
		// [branch] array, not the [colour, element] shape that perform takes.
		return isSingleModel(params) && isSingleBranch(params)
				&& isBranchWithBoundaries(params);
	}

}
