/*
 * Key listener that clicks the given OK button when Enter is released.
 */
package com.callavo.imindmap.dialogs;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

public final class EnterKeyClickListener implements View.OnKeyListener
{
	public EnterKeyClickListener(final Button okButton)
	{
		this.okButton = okButton;
	}
	@Override	
	public final boolean onKey(View v, int keyCode, KeyEvent event) 
	{
		if(event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_ENTER)
		{
			okButton.performClick();
		}
		
		// Returning false leaves every key event, Enter included, for the view to handle as usual.
		return false;
	}
	
	private Button okButton;
}
