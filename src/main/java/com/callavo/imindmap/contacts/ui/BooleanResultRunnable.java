package com.callavo.imindmap.contacts.ui;

import com.callavo.imindmap.contacts.tasks.RefreshTask;

/**
 * Runnable used to wait for a task and post its result to the UI thread.
 *
 */
final class BooleanResultRunnable implements Runnable
{
	/** The {@link TermsAcceptListener} */
	final TermsAcceptListener owner;
	
	/** The task */
	private RefreshTask task;
	
	/**
	 * Creates an instance of {@link BooleanResultRunnable} with the following parameters.
	 * @param owner
	 * 		The {@link TermsAcceptListener}.
	 * @param task
	 * 		The task.
	 */
	BooleanResultRunnable(TermsAcceptListener owner, RefreshTask task)
	{
		this.owner = owner;
		this.task = task;
	}
	
	@Override
	public final void run()
	{
		try
		{
			// Blocks until the refresh finishes; the result is posted through the dialog's handler
			// to the UI thread.
			boolean accepted = task.get();
			this.owner.dialog.handler.post(new TermsResultRunnable(this, accepted));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
