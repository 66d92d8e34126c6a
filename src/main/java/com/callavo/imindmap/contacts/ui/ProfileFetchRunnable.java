/*
 * Blocks on a FetchProfileTask, then posts a ProfileLoadRunnable with the profile through the
 * ContactsDialog's handler, which that dialog's constructor created.
 */
package com.callavo.imindmap.contacts.ui;

import com.callavo.imindmap.contacts.profile.Profile;
import com.callavo.imindmap.contacts.tasks.FetchProfileTask;

final class ProfileFetchRunnable implements Runnable
{
	final MyProfileClickListener owner;
	private FetchProfileTask task;
	
	ProfileFetchRunnable(MyProfileClickListener owner, FetchProfileTask task)
	{
		this.owner = owner;
		this.task = task;
	}
	
	@Override
	public final void run()
	{
		try
		{
			Profile profile = task.get();
			owner.owner.handler.post(new ProfileLoadRunnable(this, profile));
		}
		catch (Exception e)
		{
			// If get() fails, nothing is posted.
			e.printStackTrace();
		}
	}
}
