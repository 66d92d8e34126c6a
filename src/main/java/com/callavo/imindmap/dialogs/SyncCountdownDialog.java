/*
 * Shows how long until sync is available again and keeps it current: the constructor draws it
 * once, then a daemon timer runs CountdownUpdateTask every second, which fetches the time left and
 * calls updateCountdown to post a CountdownDisplayTask to the owning activity's UI thread. dismiss
 * cancels the task.
 */
package com.callavo.imindmap.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.callavo.imindmap.data.model.DataManager;
import com.callavo.imindmap.resources.LayoutIds;
import com.callavo.imindmap.resources.ResourceIds;
import com.callavo.imindmap.resources.StringIds;

import java.util.Timer;
import java.util.TimerTask;

public final class SyncCountdownDialog extends Dialog {
	/**
	 * Null when the dialog is built with a context that is not an Activity; then updateCountdown
	 * draws nothing.
	 */
	Activity owner;
	private Timer countdownTimer;
	private TimerTask countdownTask;

	public SyncCountdownDialog(Context context) {
		super(context);
		if ((context instanceof Activity)) {
			this.owner = ((Activity) context);
		}
		View view = getLayoutInflater().inflate(LayoutIds.synccountdown, null);
		setContentView(view);
		long timeLeft = DataManager.getInstance(getContext()).getTrialTimeLeft();
		updateCountdown(view, timeLeft);
		setTitle(getContext().getResources().getString(
				StringIds.com_callavo_i18n_mobile_sync_restriction));
		setCanceledOnTouchOutside(true);
		Button freedom2Btn = (Button) view
				.findViewById(ResourceIds.buttonUpgradeFreedom);
		freedom2Btn.setOnClickListener(new UpgradeButtonListener(this));
		// A daemon timer does not keep the process alive; the first tick runs at once and later
		// ticks run 1000 ms apart.
		this.countdownTimer = new Timer(true);
		this.countdownTask = new CountdownUpdateTask(this, view);
		this.countdownTimer.schedule(this.countdownTask, 0L, 1000L);
	}

	public final void dismiss() {
		super.dismiss();
		this.countdownTask.cancel();
		// purge removes the cancelled task from the timer's queue; the timer itself is not
		// cancelled here.
		this.countdownTimer.purge();
	}

	final void updateCountdown(View view, long timeLeft) {
		if (this.owner != null) {
			this.owner.runOnUiThread(new CountdownDisplayTask(this, timeLeft,
					view));
		}
	}
}
