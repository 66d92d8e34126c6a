/*
 * Builds and shows an untitled alert dialog with one message over the login activity; showError
 * posts it to the UI thread.
 */
package com.callavo.imindmap.activity;

import android.app.AlertDialog;

final class ErrorDialogRunnable implements Runnable {
	private LoginActivity activity;
	private String message;

	ErrorDialogRunnable(LoginActivity activity, String message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public final void run() {
		AlertDialog dialog = new AlertDialog.Builder(activity).create();
		dialog.setMessage(message);
		dialog.show();
	}

}
