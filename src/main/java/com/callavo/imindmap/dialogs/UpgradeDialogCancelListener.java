/*
 * Closes the given dialog and then opens the membership dialog with the stored context, the same
 * steps as UpgradeDialogDismissListener.
 */
package com.callavo.imindmap.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

final class UpgradeDialogCancelListener implements
		android.view.View.OnClickListener {
	private Dialog dialog;
	private Context context;

	UpgradeDialogCancelListener(Dialog paramDialog, Context paramContext) {
		this.dialog = paramDialog;
		this.context = paramContext;
	}

	public final void onClick(View paramView) {
		this.dialog.dismiss();
		OptionsDialogs.showMembershipDialog(this.context);
	}
}
