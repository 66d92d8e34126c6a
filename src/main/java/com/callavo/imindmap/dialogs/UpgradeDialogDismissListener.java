/*
 * Closes the given dialog, then opens the membership dialog using the stored context, so the first
 * dialog is gone before the next is shown.
 */
package com.callavo.imindmap.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

final class UpgradeDialogDismissListener implements
		android.view.View.OnClickListener {

	private Dialog dialog;
	private Context context;

	UpgradeDialogDismissListener(Dialog dialog, Context paramContext) {
		this.dialog = dialog;
		this.context = paramContext;
	}

	public final void onClick(View paramView) {
		this.dialog.dismiss();
		OptionsDialogs.showMembershipDialog(this.context);
	}
}
