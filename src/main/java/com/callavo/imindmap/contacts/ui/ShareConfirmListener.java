/*
 * On confirm, starts a RemoveShareTask for the owning listener's share and dismisses the dialog at
 * once, without waiting for the task; the button index is ignored.
 */
package com.callavo.imindmap.contacts.ui;

import android.content.DialogInterface;

import com.callavo.imindmap.privateshare.RemoveShareTask;

final class ShareConfirmListener implements DialogInterface.OnClickListener
{
	private RemoveShareOnClickListener owner;

	ShareConfirmListener(final RemoveShareOnClickListener owner)
	{
		this.owner=owner;
	}

	public void onClick(final DialogInterface dialog, final int which)
	{
		final RemoveShareTask task = new RemoveShareTask(owner.dialog.getContext(), owner.share);
		task.execute();
		owner.dialog.dismiss();
	}
}
