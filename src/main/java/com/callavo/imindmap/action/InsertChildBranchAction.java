/*
 * Inserts a new child under the selected branch or floating idea by running insertBranchAction
 * with the selection and empty text, and only when the context has entitlement; canApply accepts a
 * single Branch or FloatingIdea parameter.
 */
package com.callavo.imindmap.action;

import com.callavo.imindmap.MindMapController;
import com.callavo.imindmap.data.service.ServiceUtils;
import com.callavo.imindmap.model.Branch;
import com.callavo.imindmap.model.FloatingIdea;

public final class InsertChildBranchAction extends ParameterizedAction {
	@Override
	protected boolean canApply(Object[] params) {
		return (params != null && params.length == 1 && (params[0] instanceof Branch || params[0] instanceof FloatingIdea));
	}

	@Override
	public void perform(MindMapController c, final Object... params) {
		if(ServiceUtils.hasEntitlement(c.getScrollingView().getContext())) {
			c.runAction("insertBranchAction", c.getScrollingView().getMapLayout().getSelection(), "");
		}
	}
}
