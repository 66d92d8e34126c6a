package com.callavo.imindmap.action;

import com.callavo.imindmap.MindMapController;
import com.callavo.imindmap.data.BranchStyle;

/**
 * Switches the branch drawing style to box branches.
 */
public final class InsertBoxBranchAction2 extends ToggleableAction {
	@Override
	public void execute(MindMapController c, final Object... params) {
		c.setBranchStyle(BranchStyle.BOX_BRANCH);
	}
}
