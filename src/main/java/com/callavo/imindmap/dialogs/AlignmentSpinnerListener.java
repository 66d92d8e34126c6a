/*
 * Turns a spinner choice into a branch label alignment: the selected position is mapped to an
 * alignment name and handed to the controller as the argument of setBranchAlignmentAction.
 */
package com.callavo.imindmap.dialogs;

import android.view.View;
import android.widget.AdapterView;

import com.callavo.imindmap.MindMapController;

final class AlignmentSpinnerListener implements
		AdapterView.OnItemSelectedListener {

	private MindMapController callback;
	private BranchSettingsDialog owner;

	AlignmentSpinnerListener(BranchSettingsDialog paramBranchSettingsDialog,
			MindMapController paramMindMapController) {
		this.owner = paramBranchSettingsDialog;
		this.callback = paramMindMapController;
	}

	public final void onItemSelected(AdapterView<?> parent, View view,
			int position, long id) {
		// Position 0 gives start and 1 gives middle; every other position falls through to this
		// default, so position 2 or 5 both give alignLabelEnd.
		String alignString = "alignLabelEnd";
		if (position == 0) {
			alignString = "alignLabelStart";
		} else if (position == 1) {
			alignString = "alignLabelMiddle";
		}
		this.callback.runAction("setBranchAlignmentAction", alignString);
	}

	public final void onNothingSelected(AdapterView<?> parent) {
	}
}
