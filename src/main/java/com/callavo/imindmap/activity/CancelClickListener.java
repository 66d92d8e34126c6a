/*
 * Dismisses the login activity's registration dialog on click; that field is set before this
 * listener is attached.
 */
package com.callavo.imindmap.activity;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
	
	private LoginActivity activity;

	CancelClickListener(final LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.registrationDialog.dismiss();
	}
}
