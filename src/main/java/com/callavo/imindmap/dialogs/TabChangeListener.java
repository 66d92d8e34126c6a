/*
 * Saves the index of the now-current settings tab to MapPreferences whenever the tab changes.
 */
package com.callavo.imindmap.dialogs;

import android.content.Context;
import android.widget.TabHost;

import com.callavo.imindmap.data.service.maps.MapPreferences;

final class TabChangeListener implements TabHost.OnTabChangeListener {
	private Context context;
	private TabHost tabHost;
	private BranchSettingsDialog owner;

	TabChangeListener(BranchSettingsDialog paramBranchSettingsDialog,
			Context paramContext, TabHost tabHost) {
		this.owner = paramBranchSettingsDialog;
		this.context = paramContext;
		this.tabHost = tabHost;
	}

	public final void onTabChanged(String TabId) {
		// The index is read from the host instead of using the tab id string, so the stored value
		// is a tab position.
		MapPreferences.setSettingsSelected(this.context, this.tabHost
				.getCurrentTab());
	}
}
