/*
 * Forwards every change of the branch type toggle to the controller as toggleBranchTypeAction.
 */
package com.callavo.imindmap.dialogs;

import android.widget.CompoundButton;

import com.callavo.imindmap.MindMapController;

final class BranchTypeToggleListener implements
		CompoundButton.OnCheckedChangeListener {

	private MindMapController callback;
	private BranchSettingsDialog owner;

	BranchTypeToggleListener(BranchSettingsDialog paramBranchSettingsDialog,
			MindMapController paramMindMapController) {
		this.owner = paramBranchSettingsDialog;
		this.callback = paramMindMapController;
	}

	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		// No argument is sent, so the branch type follows each change event rather than the
		// button's checked state.
		this.callback.runAction("toggleBranchTypeAction", new Object[0]);
	}
}
