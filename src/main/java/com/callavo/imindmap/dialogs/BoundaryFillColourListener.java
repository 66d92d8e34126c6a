/*
 * Receives a colour from the colour picker, paints it onto the owning listener's button and
 * applies it through setBoundaryFillColourAction.
 */
package com.callavo.imindmap.dialogs;

import com.callavo.imindmap.colorpicker.ActionDialogListener;

final class BoundaryFillColourListener implements ActionDialogListener {
	private FontPickClickListener owner;
	
	BoundaryFillColourListener(FontPickClickListener paramFontPickClickListener) {
		this.owner = paramFontPickClickListener;
	}
	
	/**
	 * paramInt is the picked colour, boxed as the action's one argument after the button shows it.
	 */
	public final void onColorSelected(int paramInt) {
		SettingsDialogs.setButtonColour(this.owner.button, paramInt);
		this.owner.actionHandler.runAction("setBoundaryFillColourAction", Integer.valueOf(paramInt));
	}
}
