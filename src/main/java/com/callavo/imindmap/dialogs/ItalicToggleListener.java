/*
 * Toggles italic on a branch by reading its current font style and asking the controller for the
 * style that flips only the italic part, so any bold is kept; it mirrors BoldToggleListener.
 */
package com.callavo.imindmap.dialogs;

import android.graphics.Typeface;
import android.widget.CompoundButton;

import com.callavo.imindmap.MindMapController;
import com.callavo.imindmap.model.Branch;

final class ItalicToggleListener implements CompoundButton.OnCheckedChangeListener {

	private Branch branch;
	private MindMapController callback;
	private BranchSettingsDialog owner;

	ItalicToggleListener(BranchSettingsDialog paramBranchSettingsDialog,
			Branch paramBranch, MindMapController paramMindMapController) {
		this.owner = paramBranchSettingsDialog;
		this.branch = paramBranch;
		this.callback = paramMindMapController;
	}

	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		// Any other value is treated as regular and becomes italic.
		int style = this.branch.getFontStyle();
		// The checked flag is not consulted: ITALIC goes to regular, BOLD_ITALIC goes to bold and
		// BOLD goes to BOLD_ITALIC.
		if (style == Typeface.ITALIC) {
			this.callback.runAction("setFontRegularAction", new Object[0]);
		} else if (style == Typeface.BOLD_ITALIC) {
			this.callback.runAction("setFontBoldAction", new Object[0]);
		} else if (style == Typeface.BOLD) {
			this.callback.runAction("setFontBoldItalicAction", new Object[0]);
		} else {
			this.callback.runAction("setFontItalicAction", new Object[0]);
		}
	}
}
