/*
 * Starts a FetchStringTask for the activity, then a separate thread running ContactNameRunnable.
 * That runnable receives this object and the task, so it can wait for the fetched string without
 * blocking the caller.
 */
package com.callavo.imindmap.contacts.ui;

import android.app.Activity;

import com.callavo.imindmap.contacts.tasks.FetchStringTask;
import com.callavo.imindmap.contacts.tasks.TaskCallback;

final class ContactLoadRunnable implements Runnable
{
	final TaskCallback contact;
	final Activity activity;

	ContactLoadRunnable(final Activity activity, final TaskCallback contact)
	{
		this.activity=activity;
		this.contact=contact;
	}

	public void run()
	{
		final FetchStringTask lookup = new FetchStringTask(activity);
		lookup.execute();
		
		try
		{
			final Thread worker = new Thread(new ContactNameRunnable(this, lookup));
			worker.start();
		}
		catch (final Exception e)
		{
			e.printStackTrace();
		}
	}
}
