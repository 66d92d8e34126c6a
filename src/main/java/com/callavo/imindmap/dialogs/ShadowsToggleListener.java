/*
 * Forwards each check change of a toggle button to the controller as shadowsAction, passing the
 * new checked state boxed as a Boolean.
 */
package com.callavo.imindmap.dialogs;

import android.widget.CompoundButton;

import com.callavo.imindmap.MindMapController;

final class ShadowsToggleListener implements CompoundButton.OnCheckedChangeListener
{
	ShadowsToggleListener(final MindMapController app)
	{
		this.app = app;
	}
	
	@Override
	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) 
	{
		app.runAction("shadowsAction", Boolean.valueOf(isChecked));
	}

	private MindMapController app;
}
