/*
 * Toggles bold on a branch by reading its current font style and asking the controller for the
 * style that flips only the bold part, so any italic is kept.
 */
package com.callavo.imindmap.dialogs;

import android.graphics.Typeface;
import android.widget.CompoundButton;

import com.callavo.imindmap.MindMapController;
import com.callavo.imindmap.model.Branch;

final class BoldToggleListener implements CompoundButton.OnCheckedChangeListener {

	/**
	 * Branch whose style is read on every change; this class never sets the style itself, only
	 * through the controller action.
	 */
	private Branch branch;
	private MindMapController callback;
	private BranchSettingsDialog owner;

	BoldToggleListener(BranchSettingsDialog paramBranchSettingsDialog,
			Branch branch, MindMapController paramMindMapController) {
		this.owner = paramBranchSettingsDialog;
		this.branch = branch;
		this.callback = paramMindMapController;
	}

	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		// Uses the same codes as ItalicToggleListener; any other value is treated as regular and
		// becomes bold.
		int style = this.branch.getFontStyle();

		// The checked flag is not consulted and the action follows the stored style, e.g.
		// BOLD_ITALIC goes to italic and ITALIC goes to BOLD_ITALIC.
		if (style == Typeface.BOLD) {
			this.callback.runAction("setFontRegularAction", new Object[0]);
		} else if (style == Typeface.BOLD_ITALIC) {
			this.callback.runAction("setFontItalicAction", new Object[0]);
		} else if (style == Typeface.ITALIC) {
			this.callback.runAction("setFontBoldItalicAction", new Object[0]);
		} else {
			this.callback.runAction("setFontBoldAction", new Object[0]);
		}
	}
}
