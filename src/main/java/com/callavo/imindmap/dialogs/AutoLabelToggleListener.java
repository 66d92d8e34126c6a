/*
 * Forwards each check change of a toggle button to the controller as autoLabelAction, passing the
 * new checked state boxed as a Boolean.
 */
package com.callavo.imindmap.dialogs;

import android.widget.CompoundButton;

import com.callavo.imindmap.MindMapController;

final class AutoLabelToggleListener implements CompoundButton.OnCheckedChangeListener
{
	AutoLabelToggleListener(final MindMapController app)
	{
		this.app = app;
	}
			
	@Override
	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) 
	{
		app.runAction("autoLabelAction", Boolean.valueOf(isChecked));
	}

	private MindMapController app;
}
