/*
 * Shows the generic login-failed alert over the login activity; LoginResultRunnable posts it
 * through runOnUiThread.
 */
package com.callavo.imindmap.activity;

import android.app.AlertDialog;

import com.callavo.imindmap.resources.StringIds;

final class ShowLoginFailedRunnable implements Runnable {
    private LoginActivity activity;
    private boolean failed;

    ShowLoginFailedRunnable(LoginActivity activity, boolean failed) {
        this.activity = activity;
        this.failed = failed;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // A new dialog is created on every run; none is kept or reused.
        AlertDialog create = new AlertDialog.Builder(this.activity).create();
        create.setMessage(this.activity.getResources().getString(StringIds.com_callavo_i18n_mobile_login_failed));
        create.show();
    }
}
