/*
 * Closes the sync countdown dialog, which also cancels its timer task, then opens the membership
 * dialog from the dialog's owning activity.
 */
package com.callavo.imindmap.dialogs;

import android.view.View;

final class UpgradeButtonListener implements View.OnClickListener {
	private SyncCountdownDialog dialog;

	UpgradeButtonListener(SyncCountdownDialog dialog) {
		this.dialog = dialog;
	}

	public final void onClick(View view) {
		this.dialog.dismiss();
		OptionsDialogs.showMembershipDialog(this.dialog.owner);
	}
}
