/*
 * Builds the account dialogs from the optionsdialog layout. Each create method starts a background
 * entitlement refresh, titles the dialog with the stored username and fills the account type
 * label. The expiry version shows the expiry date, while the free version clears that label and
 * uses a different buy-button listener. The dialogs are returned unshown, and showMembershipDialog
 * creates and shows a MembershipDialog directly.
 */
package com.callavo.imindmap.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callavo.imindmap.membership.MembershipDialog;
import com.callavo.imindmap.resources.LayoutIds;
import com.callavo.imindmap.resources.ResourceIds;
import com.callavo.imindmap.resources.StringIds;
import com.callavo.imindmap.user.account.UserSessionStore;

public final class OptionsDialogs {

	public static Dialog createExpiryDialog (Context context, String expiryDate) {

		// The refresh runs on its own thread and the dialog is built without waiting for it.
		runInBackground(context);

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout layout = (LinearLayout) inflater.inflate(LayoutIds.optionsdialog, null);
		builder.setView(layout);

		// The username is read from the stored credentials when the dialog is built.
		builder.setTitle(UserSessionStore.loadCredentials(context).getUsername());

		TextView t = (TextView) layout.findViewById(ResourceIds.textViewPurchaseLabel);
		String expiry = context.getResources().getString(StringIds.com_callavo_i18n_mobile_expiry);
		// The label is the localized expiry text, one space, then expiryDate as given; for example
		// "D" yields "<expiry text> D".
		t.setText(expiry + " " + expiryDate);

		TextView accountType = (TextView) layout.findViewById(ResourceIds.textViewAccountTypeValue);
		String accountTypeLabel = context.getResources().getString(StringIds.com_callavo_i18n_mobile_account_freedom_title);
		accountType.setText(accountTypeLabel);

		AlertDialog dialog = builder.create();

		final Button buy = (Button) layout.findViewById(ResourceIds.buttonBuy);
		// The listener is attached after create() because it needs the dialog instance.
		buy.setOnClickListener(new UpgradeDialogCancelListener(dialog, context));

		return dialog;
	}

	public static Dialog createFreeAccountDialog (Context context) {

		runInBackground(context);

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout layout = (LinearLayout) inflater.inflate(LayoutIds.optionsdialog, null);
		builder.setView(layout);

		builder.setTitle(UserSessionStore.loadCredentials(context).getUsername());

		final TextView t = (TextView) layout.findViewById(ResourceIds.textViewPurchaseLabel);
		// Cleared because a free account has no expiry to show.
		t.setText("");

		final TextView accountType = (TextView) layout.findViewById(ResourceIds.textViewAccountTypeValue);
		String accountTypeLabel = context.getResources().getString(StringIds.com_callavo_i18n_mobile_accountFree);
		accountType.setText(accountTypeLabel);

		AlertDialog dialog = builder.create();

		Button buy = (Button) layout.findViewById(ResourceIds.buttonBuy);
		// Here the buy button uses the dismiss listener, where the expiry dialog uses the cancel
		// listener.
		buy.setOnClickListener(new UpgradeDialogDismissListener(dialog, context));

		return dialog;
	}

	public static void showMembershipDialog ( Context context) {
		MembershipDialog dialog = new MembershipDialog(context);
		dialog.show();
	}

	/**
	 * Each call starts a new, unjoined thread, so building both dialogs starts two refreshes.
	 */
	private static void runInBackground (Context context) {
		new Thread(new EntitlementRefreshRunnable(context)).start();
	}
}
