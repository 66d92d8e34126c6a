/*
 * Converts a font-size spinner position into a size with BranchSettingsDialog.indexToFontSize and
 * applies it through setFontSizeAction.
 */
package com.callavo.imindmap.dialogs;

import android.view.View;
import android.widget.AdapterView;

import com.callavo.imindmap.MindMapController;

final class FontSizeSpinnerListener implements
		AdapterView.OnItemSelectedListener {

	private MindMapController callback;
	private BranchSettingsDialog owner;

	FontSizeSpinnerListener(BranchSettingsDialog paramBranchSettingsDialog,
			MindMapController paramMindMapController) {
		this.owner = paramBranchSettingsDialog;
		this.callback = paramMindMapController;
	}

	public final void onItemSelected(AdapterView<?> parent, View view,
			int position, long id) {
		// The converted size is boxed into a one-element array, so the controller receives the
		// size itself, not the spinner position.
		this.callback
				.runAction("setFontSizeAction", new Object[] { Integer
						.valueOf(BranchSettingsDialog
								.indexToFontSize(position)) });
	}

	public final void onNothingSelected(AdapterView<?> arg0) {
	}
}
