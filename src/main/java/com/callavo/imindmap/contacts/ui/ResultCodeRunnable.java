/*
 * Waits for an OpenShareTask's integer result. Only -2 leads to an action, posting an
 * AcceptErrorRunnable through the owning listener's dialog handler; all other results are ignored.
 */
package com.callavo.imindmap.contacts.ui;

import com.callavo.imindmap.privateshare.OpenShareTask;

final class ResultCodeRunnable implements Runnable
{
	final ShareOnClickListener owner;
	private OpenShareTask future;
	
	ResultCodeRunnable(ShareOnClickListener owner, OpenShareTask future)
	{
		this.owner = owner;
		this.future = future;
	}
	
	@Override
	public final void run()
	{
		try
		{
			int result = future.get();
			if (result == -2)
			{
				// Must accept terms and conditions first
				this.owner.dialog.handler.post(new AcceptErrorRunnable(this));
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
