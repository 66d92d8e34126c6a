/*
 * Shows a one-button alert saying that the share update failed, using the share dialog's context
 * reached through task.owner.owner. ShareResultRunnable posts it to that dialog's handler, and OK
 * has no listener, so it only closes the alert.
 */
package com.callavo.imindmap.contacts.ui;

import android.app.AlertDialog;

import com.callavo.imindmap.resources.StringIds;

final class ShareUpdateErrorRunnable implements Runnable
{
	private ShareResultRunnable task;

	ShareUpdateErrorRunnable(final ShareResultRunnable task)
	{
		this.task=task;
	}

	public void run()
	{
		final AlertDialog.Builder builder = new AlertDialog.Builder(task.owner.owner.getContext());
		builder.setTitle(task.owner.owner.getContext().getString(StringIds.com_callavo_i18n_mobile_contacts_share_update_title));
		builder.setMessage(task.owner.owner.getContext().getString(StringIds.com_callavo_i18n_mobile_contacts_share_update_message));
		builder.setNeutralButton(task.owner.owner.getContext().getString(StringIds.com_callavo_i18n_mobile_ok), null);

		builder.create().show();
	}
}
