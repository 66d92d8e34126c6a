/*
 * Shows a one-button alert with the terms-acceptance error text, using the context of the dialog
 * held by the owning ContactCheckRunnable. Because it builds a dialog, it has to run on the UI
 * thread, for example by being posted through a handler.
 */
package com.callavo.imindmap.contacts.ui;

import android.app.AlertDialog;

import com.callavo.imindmap.resources.StringIds;

final class InviteErrorRunnable implements Runnable
{
	private ContactCheckRunnable owner;

	InviteErrorRunnable(final ContactCheckRunnable owner)
	{
		this.owner=owner;
	}

	public void run()
	{
		final AlertDialog.Builder builder = new AlertDialog.Builder(owner.owner.getContext());

		builder.setMessage(owner.owner.getContext().getString(
			StringIds.com_callavo_i18n_mobile_contacts_termsandconditions_accept_error_message));
		builder.setNeutralButton(owner.owner.getContext().getString(StringIds.com_callavo_i18n_mobile_ok), null);
	
		builder.create().show();
	}
}
