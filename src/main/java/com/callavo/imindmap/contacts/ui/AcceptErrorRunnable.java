/*
 * Shows an alert saying that accepting the terms and conditions failed. It builds the alert from
 * the context of the shared file details dialog, which it reaches through the ResultCodeRunnable
 * that posted it.
 */
package com.callavo.imindmap.contacts.ui;

import android.app.AlertDialog;

import com.callavo.imindmap.resources.StringIds;

final class AcceptErrorRunnable implements Runnable
{
	private ResultCodeRunnable task;
	
	AcceptErrorRunnable(ResultCodeRunnable task)
	{
		this.task = task;
	}
	
	@Override
	public final void run()
	{
		// Show error dialog
		SharedFileDetailsDialog dialog = task.owner.dialog;
		AlertDialog.Builder builder = new AlertDialog.Builder(dialog.getContext());
		builder.setTitle(dialog.getContext().getResources().getString(StringIds.com_callavo_i18n_mobile_contacts_termsandconditions_accept_error_title));
		builder.setMessage(dialog.getContext().getResources().getString(StringIds.com_callavo_i18n_mobile_contacts_termsandconditions_accept_error_message));
		// A null listener means the OK button only closes the alert.
		builder.setNeutralButton(dialog.getContext().getResources().getString(StringIds.com_callavo_i18n_mobile_ok), null);
		builder.create().show();
	}
}
