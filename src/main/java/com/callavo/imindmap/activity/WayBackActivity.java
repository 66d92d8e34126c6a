/*
 * Shows the revision gallery for the map whose id arrives in the EXTRA_MAP_ID intent extra.
 * onCreate clears the preview cache, starts a RevisionLoadTask and waits for it on a new thread
 * via WayBackLoadRunnable, which fills the gallery. onDestroy clears the cache again on a separate
 * thread.
 */
package com.callavo.imindmap.activity;

import android.os.Bundle;

import com.callavo.imindmap.resources.LayoutIds;
import com.callavo.imindmap.wayback.PreviewCache;
import com.callavo.imindmap.wayback.RevisionLoadTask;

public class WayBackActivity extends BaseActivity
{
	public static String EXTRA_MAP_ID = "com.callavo.imindmap.wayback.mapid";
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.waybackgallery);
		updateLoadingState(false);
		// The launching intent must carry extras, since getExtras is dereferenced directly.
		String mapId = getIntent().getExtras().getString(EXTRA_MAP_ID);
		RevisionLoadTask task = new RevisionLoadTask(WayBackActivity.this);
		task.execute(mapId);
		new Thread(new WayBackLoadRunnable(this, task)).start();		
	}
	
	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
		updateLoadingState(true);
	}
	
	private void updateLoadingState(final boolean isDirty)
	{
		if (isDirty)
		{
			new Thread(new WayBackStopRunnable(this)).start();			
		} 
		else
		{
			PreviewCache.clear();
		}
	}
}
