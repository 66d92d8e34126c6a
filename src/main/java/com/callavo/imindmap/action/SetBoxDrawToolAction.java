/*
 * Sets the controller's drawing tool to the box branch style; parameters are ignored.
 */
package com.callavo.imindmap.action;

import com.callavo.imindmap.MindMapController;
import com.callavo.imindmap.data.BranchStyle;

public final class SetBoxDrawToolAction extends ToggleableAction {
	@Override
	public void perform(MindMapController c, final Object... params) {
		c.setDrawTool(BranchStyle.BOX_BRANCH);
	}
}
