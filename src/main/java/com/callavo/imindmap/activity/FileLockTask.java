/*
 * Timer job that, each time it runs, asks the lock client to acquire the lock on one share, using
 * freshly loaded stored credentials. It does this only when the network checker reports the device
 * online, and it only logs the result.
 */
package com.callavo.imindmap.activity;

import android.util.Log;

import com.callavo.imindmap.network2.NetworkChecker;
import com.callavo.imindmap.privateshare.FileLockClient;
import com.callavo.imindmap.user.account.UserSessionStore;

import java.util.TimerTask;

final class FileLockTask extends TimerTask {
	private IMMAndroidActivity activity;
	private FileLockClient store;
	private String shareId;

    FileLockTask(IMMAndroidActivity activity, FileLockClient store, String shareId) {
        this.activity = activity;
        this.store = store;
        this.shareId = shareId;
    }

    @Override // java.util.TimerTask, java.lang.Runnable
    public final void run() {
    	Log.d("imm", "run file lock task. " );
        // The returned instance is discarded; this call comes before the static isOnline check.
        NetworkChecker.getInstance(activity);
        if (NetworkChecker.isOnline()) {
            Log.d("imm", "file lock result: " + store.acquireLock(UserSessionStore.loadCredentials(activity), shareId));
        }
    }
}
