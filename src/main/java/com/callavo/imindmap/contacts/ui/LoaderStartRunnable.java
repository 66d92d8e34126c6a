/*
 * Starts a LoadContactsTask with the detail dialog's context and hands it to a
 * ContactsResultPoster on a new thread, which waits for the loaded contacts.
 */
package com.callavo.imindmap.contacts.ui;

import com.callavo.imindmap.contacts.tasks.LoadContactsTask;

final class LoaderStartRunnable implements Runnable
{
	final ContactDetailDialog owner;
	
	LoaderStartRunnable(ContactDetailDialog owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void run()
	{
		LoadContactsTask task = new LoadContactsTask(this.owner.getContext());
		task.execute();
		
		// send result on ui thread
		new Thread(new ContactsResultPoster(this, task)).start();
	}
}
