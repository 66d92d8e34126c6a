/*
 * Passes the toggle's new checked state straight to the controller as SetLayoutEnabledAction.
 */
package com.callavo.imindmap.dialogs;

import android.widget.CompoundButton;

import com.callavo.imindmap.MindMapController;

final class SetLayoutEnabledListener implements
		CompoundButton.OnCheckedChangeListener {

	private MindMapController callback;

	SetLayoutEnabledListener(MindMapController callback) {
		this.callback = callback;
	}

	public final void onCheckedChanged(CompoundButton arg0, boolean arg1) {
		// Unlike the toggles that send no argument, this one sends the checked state itself.
		this.callback.runAction("SetLayoutEnabledAction", arg1);
	}
}
