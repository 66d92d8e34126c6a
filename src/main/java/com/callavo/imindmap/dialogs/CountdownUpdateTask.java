/*
 * Timer task that re-reads the trial time left from the data manager on each tick and hands it to
 * the dialog, which posts the redraw to the UI thread.
 */
package com.callavo.imindmap.dialogs;

import android.util.Log;
import android.view.View;

import com.callavo.imindmap.data.model.DataManager;

import java.util.TimerTask;

final class CountdownUpdateTask extends TimerTask {
	private SyncCountdownDialog dialog;
	private View view;

	CountdownUpdateTask(SyncCountdownDialog dialog, View view) {
		this.dialog = dialog;
		this.view = view;
	}

	public final void run() {
		Log.d("imm", "updating next sync available time now");
		// This runs on the timer's thread, so it does not touch views itself.
		long timeLeft = DataManager.getInstance(this.dialog.getContext()).getTrialTimeLeft();
		this.dialog.updateCountdown(this.view, timeLeft);
	}
}
