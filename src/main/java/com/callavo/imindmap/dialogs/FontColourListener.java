/*
 * Applies a picked font colour: it recolours the owner's colour button, then runs
 * "setFontColourAction" with that colour on the owner's map editor.
 */
package com.callavo.imindmap.dialogs;

import com.callavo.imindmap.colorpicker.ActionDialogListener;

final class FontColourListener implements ActionDialogListener {
	private ColourButtonListener owner;
	
	FontColourListener(final ColourButtonListener owner) {
		this.owner = owner;
	}

	@Override
	public void onColorSelected(final int selectedColor) {
		SettingsDialogs.setButtonColour(this.owner.colourButton, selectedColor);
		this.owner.mapEditor.runAction("setFontColourAction", selectedColor);
	}
}
