/*
 * Renders a remaining-time value into the sync countdown view: it splits the milliseconds into
 * hours, minutes and seconds, writes them as HH:MM:SS after a localized label, and sets a disabled
 * seek bar to the whole seconds left. The dialog posts it to the UI thread because it touches
 * views.
 */
package com.callavo.imindmap.dialogs;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.callavo.imindmap.resources.ResourceIds;
import com.callavo.imindmap.resources.StringIds;

final class CountdownDisplayTask implements Runnable {
	private SyncCountdownDialog dialog;
	private long remainingMillis;
	private View view;

	CountdownDisplayTask(SyncCountdownDialog dialog, long timeLeft, View view) {
		this.dialog = dialog;
		this.remainingMillis = timeLeft;
		this.view = view;
	}

	public final void run() {
		// For 3,725,000 ms: seconds 3725 % 60 = 5, minutes 62 % 60 = 2, hours 1 % 24 = 1, shown as
		// 01:02:05; whole days are dropped by the % 24.
		int remainingSeconds = (int) (this.remainingMillis / 1000L) % 60;
		int remainingMinutes = (int) (this.remainingMillis / 60000L % 60L);
		int remainingHours = (int) (this.remainingMillis / 3600000L % 24L);
		String timeString = String.format("%02d", new Object[] { Integer
				.valueOf(remainingHours) })
				+ ":"
				+ String.format("%02d", new Object[] { Integer
						.valueOf(remainingMinutes) })
				+ ":"
				+ String.format("%02d", new Object[] { Integer
						.valueOf(remainingSeconds) });
		TextView editText = (TextView) this.view
				.findViewById(ResourceIds.textViewTimeRemaining);
		editText.setText(this.dialog
				.getContext()
				.getResources()
				.getString(StringIds.com_callavo_i18n_mobile_sync_timeuntilnextsync)
				+ " " + timeString);
		SeekBar seek = (SeekBar) this.view
				.findViewById(ResourceIds.seekBarSyncCountdown);
		// Progress is the total seconds left (3725 in the example above), not the wrapped fields;
		// the bar is disabled so it cannot be dragged.
		seek.setProgress((int) (this.remainingMillis / 1000L));
		seek.setEnabled(false);
	}
}
