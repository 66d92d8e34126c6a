/*
 * Clears the shared preview cache when run; WayBackActivity starts it on a new thread from
 * onDestroy.
 */
package com.callavo.imindmap.activity;

import com.callavo.imindmap.wayback.PreviewCache;

final class WayBackStopRunnable implements Runnable 
{
	private WayBackActivity activity;

	WayBackStopRunnable(final WayBackActivity activity) 
	{
		this.activity = activity;
	}

	@Override
	public final void run() 
	{	
		PreviewCache.clear();
	}
			
}
