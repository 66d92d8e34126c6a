/*
 * Writes one shape string to every boundary of a branch, either the branch passed as the second
 * parameter or the selection, and redraws. Branches with no boundaries and elements that are not
 * branches leave the map untouched, with no update opened and no redraw.
 */
package com.callavo.imindmap.action;

import com.callavo.imindmap.MindMapController;
import com.callavo.imindmap.model.Boundary;
import com.callavo.imindmap.model.Branch;
import com.callavo.imindmap.model.MapElement;

public final class SetBoundaryCloudTypeAction extends ParameterizedAction {
	@Override
	public void perform(MindMapController c, final Object... params) {
		// Empty params, or params of neither shape, are rejected.
		if((params == null || params.length == 0) || !(params.length == 1 && (params[0] instanceof String)) && !isTargetedParams(params)) {
			throw new IllegalArgumentException("Invalid parameters passed to " + this.getClass().getName() + " action, params: " + params);
		}
		final MapElement element = isTargetedParams(params) ? (MapElement) params[1] : c.getScrollingView().getMapLayout().getSelection();
		if(element instanceof Branch && !((Branch) element).getBoundaries().isEmpty()) {
			c.beginUpdate();
			for(final Boundary b : ((Branch) element).getBoundaries()) {
				b.beginTransaction();
				// The same shape is written to every boundary of the branch.
				b.setShape(((String) params[0]));
				b.clearRenderCache();
				b.endTransaction();
			}
			c.endUpdate();

			c.getScrollingView().invalidate();
		}
	}

	/**
	 * Targeted form: a shape String followed by the MapElement to change.
	 */
	private static boolean isTargetedParams(Object[] params) {
		return params.length == 2 && (params[0] instanceof String) && params[1] instanceof MapElement;
	}

	@Override
	protected boolean canApply(Object[] params) {
		// Applies only to a single branch that has boundaries.
		return isSingleModel(params) && isSingleBranch(params) && isBranchWithBoundaries(params);
	}
}
