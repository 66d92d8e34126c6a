/*
 * Because get() blocks until the share-list task completes, running this on the UI thread would
 * freeze it.
 */
package com.callavo.imindmap.dialogs;

import com.callavo.imindmap.data.model.DataManager;
import com.callavo.imindmap.privateshare.ContactShareListTask;

import java.util.ArrayList;

/**
 * Waits for the share-list task to finish, then reloads the shared maps into the dialog.
 */
final class MapListRefreshRunnable implements Runnable {

	private ContactShareListTask future;
	private ShareButtonListener owner;

	MapListRefreshRunnable(ShareButtonListener paramShareButtonListener, ContactShareListTask future) {
		this.owner = paramShareButtonListener;
		this.future = future;
	}

	public final void run() {
		try {
			// The task's result is discarded; only its completion matters, and the list is read
			// afterwards from DataManager.
			this.future.get();
			ArrayList allPublishedFiles = DataManager.getInstance(this.owner.adapter.activity).getUnmatchedShares();
			this.owner.adapter.onListLoaded(allPublishedFiles);
		} catch (Exception localException) {
			localException.printStackTrace();
		}
	}
}
