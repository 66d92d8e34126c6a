/*
 * Switches the controller's draw tool to BranchStyle.BRANCH, ignoring any parameters.
 */
package com.callavo.imindmap.action;

import com.callavo.imindmap.MindMapController;
import com.callavo.imindmap.data.BranchStyle;

public final class SetBranchModeAction extends ToggleableAction {

	@Override
	public final void perform(MindMapController mapView, Object... parameters) {
		mapView.setDrawTool(BranchStyle.BRANCH);
	}

}
