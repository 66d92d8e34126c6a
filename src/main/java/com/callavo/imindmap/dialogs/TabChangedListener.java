/*
 * Records in the map preferences which attachments tab is showing, each time the tab changes.
 */
package com.callavo.imindmap.dialogs;

import android.content.Context;
import android.widget.TabHost;

import com.callavo.imindmap.data.service.maps.MapPreferences;

final class TabChangedListener implements TabHost.OnTabChangeListener {
	private SizedDialog owner;
	private Context context;
	private TabHost tabHost;
	
	TabChangedListener(final SizedDialog owner, final Context context, final TabHost tabHost) {
		this.owner = owner;
		this.context = context;
		this.tabHost = tabHost;
	}

	@Override
	public void onTabChanged(final String tabId) {
		// Stores the current tab's position rather than tabId, so the saved value depends on the
		// order in which the tabs were added.
		MapPreferences.setAttachmentsSelected(this.context, this.tabHost.getCurrentTab());
	}
}
