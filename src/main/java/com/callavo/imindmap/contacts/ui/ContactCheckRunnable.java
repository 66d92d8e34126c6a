/*
 * Waits for a ContactOperationTask and acts on its boolean result: success goes to
 * ContactDetailDialog.onSuccess, and failure posts an InviteErrorRunnable to the dialog's handler.
 */
package com.callavo.imindmap.contacts.ui;

import com.callavo.imindmap.contacts.tasks.ContactOperationTask;

final class ContactCheckRunnable implements Runnable
{
	final ContactDetailDialog owner;
	private ContactOperationTask task;
	
	ContactCheckRunnable(ContactDetailDialog owner, ContactOperationTask task)
	{
		this.owner = owner;
		this.task = task;
	}
	
	@Override
	public final void run()
	{
		// Starts false so that an exception from get() is handled as a failed operation.
		boolean status = false;
		try
		{
			status = this.task.get();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		// Process result
		if (status)
		{
			ContactDetailDialog.onSuccess(this.owner);
		}
		else
		{
			this.owner.handler.post(new InviteErrorRunnable(this));
		}
	}
}
