/*
 * Confirmation dialog for deleting a folder with three choices: the positive button deletes it in
 * ORPHAN mode, the negative button in CASCADE mode, and the neutral button only closes the dialog.
 * The dialog registers itself as the click listener of all three buttons, so onClick tells them
 * apart by the button constant.
 */
package com.callavo.imindmap.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.callavo.imindmap.data.model.DataManager;
import com.callavo.imindmap.data.service.DeleteMode;
import com.callavo.imindmap.data.service.folders.FolderDetails;
import com.callavo.imindmap.resources.StringIds;

public final class DeleteFolderDialog extends AlertDialog
		implements
			DialogInterface.OnClickListener {
	private FolderDetails folder;

	public DeleteFolderDialog(Context paramContext, FolderDetails folder) {
		super(paramContext);
		this.folder = folder;

		String title = getContext().getResources().getString(StringIds.com_callavo_i18n_mobile_folders_deletetitle);
		setTitle(title);

		String message = getContext().getResources().getString(
				StringIds.com_callavo_i18n_mobile_folders_deletemessage);
		setMessage(message);

		String orphanButtonString = getContext().getResources().getString(
				StringIds.com_callavo_i18n_mobile_folders_deleteorphan);
		// Positive is the orphan choice, not a plain confirm; exchanging the constants here
		// changes which delete mode onClick uses.
		setButton(AlertDialog.BUTTON_POSITIVE, orphanButtonString, this);

		String cascadeButtonString = getContext().getResources().getString(StringIds.com_callavo_i18n_mobile_folders_deletecascade);
		setButton(AlertDialog.BUTTON_NEGATIVE, cascadeButtonString, this);

		String cancelButtonString = getContext().getResources().getString(StringIds.com_callavo_i18n_mobile_cancel);
		setButton(AlertDialog.BUTTON_NEUTRAL, cancelButtonString, this);
	}

	public final void onClick(DialogInterface paramDialogInterface,
			int paramInt) {
		if (paramInt == AlertDialog.BUTTON_POSITIVE) {
			DataManager.getInstance(getContext()).deleteFolder(this.folder,
					DeleteMode.ORPHAN);
		} else {
			// BUTTON_NEUTRAL matches neither branch, so cancel makes no data change.
			if (paramInt == AlertDialog.BUTTON_NEGATIVE)
				DataManager.getInstance(getContext()).deleteFolder(folder,
						DeleteMode.CASCADE);
		}
	}
}
