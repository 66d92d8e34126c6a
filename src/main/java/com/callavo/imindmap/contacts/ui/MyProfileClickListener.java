package com.callavo.imindmap.contacts.ui;

import android.view.View;

import com.callavo.imindmap.contacts.tasks.FetchProfileTask;

final class MyProfileClickListener implements View.OnClickListener
{
	final ContactsDialog owner;
	
	MyProfileClickListener(ContactsDialog owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void onClick(View v)
	{
		// Show my profile after an async lookup
		FetchProfileTask task = new FetchProfileTask(this.owner.getContext());
		// The profile fetch runs asynchronously; a worker thread waits for it so the click never
		// blocks.
		task.execute();
		
		// Send result on ui thread
		new Thread(new ProfileFetchRunnable(this, task)).start();
	}
}
