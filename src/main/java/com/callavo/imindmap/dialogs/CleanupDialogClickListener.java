/*
 * Click handler that first dismisses the given alert dialog, then asks the controller to run
 * RunCleanupAction.
 */
package com.callavo.imindmap.dialogs;

import android.app.AlertDialog;
import android.view.View;

import com.callavo.imindmap.MindMapController;

final class CleanupDialogClickListener implements View.OnClickListener
{
	CleanupDialogClickListener(final AlertDialog dialog, final MindMapController app)
	{
		this.dialog = dialog;
		this.app = app;
	}
	
	@Override
	public final void onClick(View arg0) 
	{	
		dialog.dismiss();
		app.runAction("RunCleanupAction");
	}

	private AlertDialog dialog;
	private MindMapController app;
}
