/*
 * Shows an alert reporting whether the invite was sent, using the context reached through the
 * chain of owner fields from the BooleanResultPoster. Its OK listener reads sent to decide what
 * follows.
 */
package com.callavo.imindmap.contacts.ui;

import android.app.AlertDialog;

import com.callavo.imindmap.resources.StringIds;

final class InviteResultRunnable implements Runnable
{
	final BooleanResultPoster owner;
	/**
	 * Package-visible so that OkClickListener can read it after the alert closes.
	 */
	final boolean sent;
	
	InviteResultRunnable(BooleanResultPoster owner, boolean sent)
	{
		this.owner = owner;
		this.sent = sent;
	}
	
	@Override
	public final void run()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this.owner.owner.owner.getContext());
		
		if (this.sent)
		{
			builder.setMessage(this.owner.owner.owner.getContext().getString(StringIds.com_callavo_i18n_mobile_contacts_invite_sent));
		}
		else
		{
			// A failed send reuses the terms-and-conditions accept error message.
			builder.setMessage(this.owner.owner.owner.getContext().getString(StringIds.com_callavo_i18n_mobile_contacts_termsandconditions_accept_error_message));
		}
		
		builder.setNeutralButton(this.owner.owner.owner.getContext().getString(StringIds.com_callavo_i18n_mobile_ok), new OkClickListener(this));
		
		// Create and show dialog
		AlertDialog dialog = builder.create();
		dialog.show();
	}
}
