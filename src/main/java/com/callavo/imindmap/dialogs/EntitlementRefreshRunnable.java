/*
 * Loads the stored user credentials for the context and asks EntitlementsManager to refresh the
 * entitlements with them.
 */
package com.callavo.imindmap.dialogs;

import android.content.Context;

import com.callavo.imindmap.user.account.Credentials;
import com.callavo.imindmap.user.account.UserSessionStore;
import com.callavo.imindmap.user.entitlements.EntitlementsManager;

final class EntitlementRefreshRunnable implements Runnable {

	private Context context;
	
	EntitlementRefreshRunnable(Context context) {
		this.context = context;
	}
	
	public final void run() {
		// The new instance is discarded; both calls below are static.
		new EntitlementsManager();
		Credentials credentials = UserSessionStore.loadCredentials(this.context);
		EntitlementsManager.refreshEntitlements(this.context, credentials);
	}
}
