package com.callavo.imindmap.dialogs;

import android.app.Activity;
import android.view.View;

/**
 * Starts the camera, then dismisses the shared image dialog.
 */
final class CloseSettingsListener implements android.view.View.OnClickListener {
	private Activity activity;
	
	CloseSettingsListener(Activity activity) {
		this.activity = activity;
	}
	
	public final void onClick(View v) {
		ImageChooser.captureImage(this.activity);
		ImageChooser.imageDialog.dismiss();
	}
}
