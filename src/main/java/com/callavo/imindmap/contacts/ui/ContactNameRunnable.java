/*
 * Waits for a FetchStringTask to yield a contact name, then has the owning ContactLoadRunnable's
 * activity run a MessageDialogRunnable with that name on the UI thread.
 */
package com.callavo.imindmap.contacts.ui;

import com.callavo.imindmap.contacts.tasks.FetchStringTask;

final class ContactNameRunnable implements Runnable
{
	final ContactLoadRunnable owner;
	private FetchStringTask task;
	
	ContactNameRunnable(ContactLoadRunnable owner, FetchStringTask task)
	{
		this.owner = owner;
		this.task = task;
	}
	
	@Override
	public final void run()
	{
		try
		{
			String contactName = task.get();
			
			// Show dialog
			this.owner.activity.runOnUiThread(new MessageDialogRunnable(this, contactName));
		}
		catch (Exception e)
		{
			// If the wait or the post throws, the trace is printed and no dialog is shown.
			e.printStackTrace();
		}
	}
}
