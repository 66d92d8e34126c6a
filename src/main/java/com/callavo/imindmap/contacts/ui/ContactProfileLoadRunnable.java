package com.callavo.imindmap.contacts.ui;

import com.callavo.imindmap.contacts.profile.Profile;
import com.callavo.imindmap.contacts.tasks.LookupTask;

/**
 * Runnable used to wait for a profile load task and post the result to the UI thread.
 *
 */
final class ContactProfileLoadRunnable implements Runnable
{
	/** The {@link ContactDetailDialog} */
	final ContactDetailDialog owner;
	
	/** The profile lookup task */
	private LookupTask future;
	
	/**
	 * Creates an instance of {@link ContactProfileLoadRunnable} with the following parameters.
	 * @param owner
	 * 		The {@link ContactDetailDialog}.
	 * @param future
	 * 		The profile lookup task.
	 */
	ContactProfileLoadRunnable(ContactDetailDialog owner, LookupTask future)
	{
		this.owner = owner;
		this.future = future;
	}
	
	/**
	 * Meant for a worker thread; the dialog is touched only through its handler. A null profile
	 * from the lookup is still posted.
	 */
	@Override
	public final void run()
	{
		// Every exception, interruption included, is only printed.
		try
		{
			// get() blocks until the lookup finishes, so this must never be called on the UI
			// thread.
			Profile profile = this.future.get();
			
			// Update profile display on ui thread
			this.owner.handler.post(new ContactDetailsUpdater(this, profile));
		}
		catch (Exception e)
		{
			// If the lookup fails, nothing is posted and the displayed profile stays unchanged.
			e.printStackTrace();
		}
	}
}
