/*
 * Posted to the UI thread by SyncTask when the device is offline. It dismisses the sync progress
 * dialog and shows an alert with a connection-error title, a cannot-connect message and an OK
 * button.
 */
package com.callavo.imindmap.data.service;

import android.app.AlertDialog;
import android.app.Dialog;

import com.callavo.imindmap.resources.StringIds;

final class ConnectionErrorRunnable implements Runnable {
    private SyncTask task;

    ConnectionErrorRunnable(SyncTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        this.task.progressDialog.dismiss();
        AlertDialog.Builder b = new AlertDialog.Builder(this.task.activity);
        b.setTitle(this.task.activity.getResources().getString(StringIds.com_callavo_i18n_mobile_connectionError));
        b.setMessage(this.task.activity.getResources().getString(StringIds.com_callavo_i18n_mobile_cannotConnect));
        // The null listener leaves the OK button to just close the alert.
        b.setPositiveButton(this.task.activity.getResources().getString(StringIds.com_callavo_i18n_mobile_ok), null);
        Dialog d = b.create();
        d.show();
    }
}
