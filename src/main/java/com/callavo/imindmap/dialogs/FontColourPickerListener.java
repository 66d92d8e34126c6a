/*
 * When a colour is picked, repaints the owning TextColourButtonListener's button with it and asks
 * that listener's callback to run setFontColourAction with the colour.
 */
package com.callavo.imindmap.dialogs;

import com.callavo.imindmap.colorpicker.ActionDialogListener;

final class FontColourPickerListener implements ActionDialogListener
{
	FontColourPickerListener(final TextColourButtonListener res)
	{
		this.res = res;
	}
	
	@Override
	public final void onColorSelected(final int colour) 
	{
		SettingsDialogs.setButtonColour(res.button, colour);
		res.callback.runAction("setFontColourAction", Integer.valueOf(colour));
	}

	private TextColourButtonListener res;
}
