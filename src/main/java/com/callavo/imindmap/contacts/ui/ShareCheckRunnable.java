/*
 * Waits for a RemoveContactTask. A true result calls ContactDetailDialog.onSuccess on this thread,
 * while false, or an exception in get(), posts a TermsErrorDialogTask through the dialog's
 * handler.
 */
package com.callavo.imindmap.contacts.ui;

import com.callavo.imindmap.contacts.tasks.RemoveContactTask;

final class ShareCheckRunnable implements Runnable
{
	final ContactActionClickListener owner;
	private RemoveContactTask task;
	
	ShareCheckRunnable(ContactActionClickListener owner, RemoveContactTask task)
	{
		this.owner = owner;
		this.task = task;
	}
	
	@Override
	public final void run()
	{
		boolean result = false;
		try
		{
			result = task.get();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		// Update display ui thread
		if (result == true)
		{
			ContactDetailDialog.onSuccess(this.owner.owner);
		}
		else
		{
			this.owner.owner.handler.post(new TermsErrorDialogTask(this));
		}
	}
}
