/*
 * Shows an alert titled as a profile update error, with a message that
 * EditProfileDialog.errorMessage derives from the stored ProfileResult. The context and the
 * errorMessage argument both come through owner.dialog.owner. The OK button has no listener, so it
 * only closes the alert, and since this is a dialog it must run on the UI thread.
 */
package com.callavo.imindmap.contacts.ui;

import android.app.AlertDialog;

import com.callavo.imindmap.contacts.profile.ProfileResult;
import com.callavo.imindmap.resources.StringIds;

final class ProfileErrorDialogRunnable implements Runnable
{
	private ProfileResult error;
	private ProfileUpdateRunnable owner;

	ProfileErrorDialogRunnable(final ProfileUpdateRunnable owner, final ProfileResult error)
	{
		this.owner = owner;
		this.error = error;
	}

	public void run()
	{
		final AlertDialog.Builder builder = new AlertDialog.Builder(owner.dialog.owner.getContext());
		builder.setTitle(owner.dialog.owner.getContext().getResources().getString(StringIds.com_callavo_i18n_mobile_contacts_profile_update_error_title));
		builder.setMessage(EditProfileDialog.errorMessage(owner.dialog.owner, error));
		builder.setNeutralButton(owner.dialog.owner.getContext().getResources().getString(StringIds.com_callavo_i18n_mobile_ok), null);

		builder.create().show();
	}
}
