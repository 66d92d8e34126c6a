package com.callavo.imindmap.dialogs;

import android.app.Activity;
import android.view.View;

/**
 * Opens the gallery picker, then dismisses the shared image dialog.
 */
final class CloseDialogListener implements android.view.View.OnClickListener {
	private Activity activity;
	
	CloseDialogListener(Activity activity) {
		this.activity = activity;
	}
	
	public final void onClick(View v) {
		ImageChooser.pickImage(this.activity);
		ImageChooser.imageDialog.dismiss();
	}
}
