/*
 * Handles OK on the invite result alert. Only when the invite was sent does it dismiss the dialog
 * at the end of the owner chain and call ContactDetailDialog.onSuccess with it.
 */
package com.callavo.imindmap.contacts.ui;

import android.content.DialogInterface;

final class OkClickListener implements DialogInterface.OnClickListener
{
	private InviteResultRunnable owner;
	
	OkClickListener(InviteResultRunnable owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		if (this.owner.sent)
		{
			// Dismiss the detail dialog and report success
			this.owner.owner.owner.owner.dismiss();
			ContactDetailDialog.onSuccess(this.owner.owner.owner.owner);
		}
	}
}
