/*
 * Turns off the boxed style on one branch, either a branch passed as the only parameter or the
 * current selection, inside a controller update, then redraws the view.
 */
package com.callavo.imindmap.action;

import com.callavo.imindmap.MindMapController;
import com.callavo.imindmap.model.Branch;
import com.callavo.imindmap.model.MapElement;

/**
 * Converts a box branch into a plain branch.
 */
public final class ConvertBoxToBranchAction extends ParameterizedAction {
	@Override
	public void perform(MindMapController c, Object... params) {
		// Accepted shapes are no parameters or exactly one MapElement; anything else falls to the
		// exception below.
		if(params == null || params.length == 0 || isTargetedParams(params)) {
			//Acts on the supplied element, or on the selection when none is given
			final MapElement element = isTargetedParams(params) ? (MapElement) params[0] : c.getScrollingView().getMapLayout().getSelection();
			// The update block is opened even when the element is not a Branch; nothing changes
			// then, but the view is still invalidated.
			c.beginUpdate();
			if(element instanceof Branch) {
				((Branch) element).beginTransaction();
				((Branch) element).setBoxed(false);
				((Branch) element).clearRenderCache();
				((Branch) element).endTransaction();
			}
			c.endUpdate();
			c.getScrollingView().invalidate();
		} else {
			throw new IllegalArgumentException("Invalid parameters passed to " + this.getClass().getName() + " action, params: " + params);
		}
	}

	private static boolean isTargetedParams(Object[] params) {
		return params.length == 1 && params[0] instanceof MapElement;
	}

	@Override
	protected boolean canApply(Object[] params) {
		return isSingleModel(params) && isSingleBranch(params);
	}
}
