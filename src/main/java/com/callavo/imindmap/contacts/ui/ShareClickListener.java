/*
 * On click, starts a SyncSharesTask for the dialog's shared map with the adapter's shares.
 * ShareResultRunnable then waits for the result on a new thread, so the UI thread is not blocked.
 */
package com.callavo.imindmap.contacts.ui;

import android.view.View;

import com.callavo.imindmap.privateshare.SyncSharesTask;

final class ShareClickListener implements View.OnClickListener
{
	private ShareWithContactsAdapter user;
	final ShareWithContactsDialog owner;

	ShareClickListener(final ShareWithContactsDialog owner, final ShareWithContactsAdapter user)
	{
		this.owner=owner;
		this.user=user;
	}

	public void onClick(final View v)
	{
		final SyncSharesTask sharer = new SyncSharesTask(owner.getContext(), owner.sharedMapId, user.getShares());
		sharer.execute();

		final Thread worker = new Thread(new ShareResultRunnable(this, sharer));
		worker.start();
	}
}
