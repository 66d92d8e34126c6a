/*
 * Runs insertBranchAction with the selected element's parent and empty text, so the new branch
 * becomes a sibling of the selection; nothing happens without entitlement.
 */
package com.callavo.imindmap.action;

import com.callavo.imindmap.MindMapController;
import com.callavo.imindmap.data.service.ServiceUtils;
import com.callavo.imindmap.model.Branch;

/**
 * Inserts a new branch under the parent of the selected branch, when permitted.
 */
public final class InsertSiblingBranchAction extends ParameterizedAction {
	/**
	 * True only for exactly one Branch parameter.
	 */
	@Override
	protected boolean canApply(Object[] params) {
		return (params == null || params.length != 1 || !(params[0] instanceof Branch)) ? false : true;
	}

	@Override
	public void perform(MindMapController c, final Object... params) {
		if(ServiceUtils.hasEntitlement(c.getScrollingView().getContext())) {
			c.runAction("insertBranchAction", c.getScrollingView().getMapLayout().getSelection().getParent(), "");
		}
	}
}
