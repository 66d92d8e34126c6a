/*
 * Builds a rename dialog and handles its OK click: the entered text is trimmed and checked, then
 * the data manager's current file gets the new name, is saved with updateFile and handed to the
 * callback. An invalid name instead shows a separate alert with the not-empty message. This
 * instance is both the dialog factory and the dialog's click listener.
 */
package com.callavo.imindmap.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.callavo.imindmap.data.model.DataManager;
import com.callavo.imindmap.data.service.maps.FileDetails;
import com.callavo.imindmap.adapters.FileListener;
import com.callavo.imindmap.resources.StringIds;

public final class RenameMapDialogListener implements
		DialogInterface.OnClickListener {

	private Context context;
	private String mapName;
	private String title;
	private String message;
	private String buttonText;
	private FileListener callback;

	public RenameMapDialogListener(Context context, String mapName,
			FileListener callback) {
		this.context = context;
		this.mapName = mapName;
		this.callback = callback;
		this.title = this.context.getResources().getString(
				StringIds.com_callavo_i18n_mobile_maps_renametitle);
		this.message = null;
		this.buttonText = this.context.getResources().getString(
				StringIds.com_callavo_i18n_mobile_maps_rename);
	}

	public final Dialog createDialog() {
		return new InputDialog(this.context, this.title, this.message,
				this.buttonText, this, this.mapName);
	}

	public final void onClick(DialogInterface dialogInt, int paramInt) {
		// Only the positive button of an InputDialog renames; other buttons and other dialog types
		// are ignored.
		if ((paramInt == AlertDialog.BUTTON_POSITIVE)
				&& ((dialogInt instanceof InputDialog))) {
			String mapName = ((InputDialog) dialogInt).getText().trim();

			if (ImageChooser.isValidMapName(mapName)) {
				DataManager dataManager = DataManager.getInstance(this.context);
				// The rename applies to the current file, so the mapName field is not used to find
				// which file to change.
				FileDetails fileDetails = dataManager.getCurrentFile();
				// The name is set before updateFile, so both the saved record and the callback see
				// the new name.
				fileDetails.setFileName(mapName);
				
				dataManager.updateFile(fileDetails);
				this.callback.onFileSelected(fileDetails);

			} else {
				AlertDialog localAlertDialog = new AlertDialog.Builder(
						this.context).create();
				localAlertDialog
						.setMessage(this.context
								.getResources()
								.getString(
										StringIds.com_callavo_i18n_mobile_validation_notempty));
				localAlertDialog.show();
			}
		}
	}
}
