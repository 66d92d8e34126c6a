/*
 * Blocks on a worker thread until the revision load task finishes, then posts the gallery setup to
 * the UI thread; on any failure it only prints the stack trace.
 */
package com.callavo.imindmap.activity;

import com.callavo.imindmap.wayback.RevisionLoadTask;

import java.util.ArrayList;

final class WayBackLoadRunnable implements Runnable{

	final WayBackActivity activity;
	private RevisionLoadTask loadTask;

	WayBackLoadRunnable(WayBackActivity activity, RevisionLoadTask loadTask) {
		this.activity = activity;
		this.loadTask = loadTask;
	}

	@Override
	public final void run() {
		try {
			ArrayList revisions = (ArrayList) loadTask.get();
			activity.runOnUiThread(new WayBackGalleryRunnable(this, revisions));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
}
