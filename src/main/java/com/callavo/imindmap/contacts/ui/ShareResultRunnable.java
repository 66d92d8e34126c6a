/*
 * Runs on a worker thread and blocks until the sync task returns its result.
 */
package com.callavo.imindmap.contacts.ui;

import com.callavo.imindmap.privateshare.SyncSharesTask;

final class ShareResultRunnable implements Runnable
{
	private SyncSharesTask sharer;
	final ShareClickListener owner;

	ShareResultRunnable(final ShareClickListener owner, final SyncSharesTask sharer)
	{
		this.owner=owner;
		this.sharer=sharer;
	}

	public void run()
	{
		try
		{
			final Integer result = (Integer) sharer.get();
			// A negative result posts the error alert to the dialog's handler, and zero or more
			// dismisses the dialog. A null result fails unboxing and lands in the catch.
			if (result < 0)
			{
				owner.owner.handler.post(new ShareUpdateErrorRunnable(this));
			}
			else
			{
				owner.owner.dismiss();
			}
		}
		catch (final Exception e)
		{
			e.printStackTrace();
		}
	}
}
