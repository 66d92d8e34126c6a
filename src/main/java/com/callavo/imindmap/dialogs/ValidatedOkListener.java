/*
 * Checks the text in the shared new-map dialog and, if it is a valid map name, shows the shared
 * image dialog; otherwise it shows an alert with the not-empty message.
 */
package com.callavo.imindmap.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.callavo.imindmap.resources.StringIds;

final class ValidatedOkListener implements DialogInterface.OnClickListener {
	ValidatedOkListener(Activity paramActivity) {
		activity = paramActivity;
	}

	private Activity activity;
	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		// Unlike the rename flow, the text is not trimmed before validation.
		if (ImageChooser.isValidMapName(ImageChooser.newMapDialog.getText())) {
			(ImageChooser.imageDialog).show();
			return;
		}

		AlertDialog localAlertDialog = new AlertDialog.Builder(this.activity)
				.create();
		localAlertDialog
				.setMessage(this.activity
						.getResources()
						.getString(
								StringIds.com_callavo_i18n_mobile_validation_notempty));
		localAlertDialog.show();
	}
}
