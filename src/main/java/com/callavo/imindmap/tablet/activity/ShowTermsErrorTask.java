/*
 * Run on the UI thread by ShareResultTask when the share result is -1, it shows a plain alert with
 * the terms error title and message.
 */
package com.callavo.imindmap.tablet.activity;

import android.app.AlertDialog;

import com.callavo.imindmap.tablet.R;

/**
 * Displays the terms error when sharing a mind map.
 */
final class ShowTermsErrorTask implements Runnable {
    private ShareResultTask task;

    ShowTermsErrorTask(ShareResultTask shareResultTask) {
        task = shareResultTask;
    }

    @Override
    public final void run() {
        // The activity is reached through the owning ShareResultTask's field, so this class holds
        // no reference of its own.
        AlertDialog.Builder dialog = new AlertDialog.Builder(task.activity);
        dialog.setTitle(task.activity
                .getResources()
                .getString(
                        R.string.com_callavo_i18n_mobile_contacts_termsandconditions_accept_error_title));
        dialog.setMessage(task.activity
                .getResources()
                .getString(
                        R.string.com_callavo_i18n_mobile_contacts_termsandconditions_accept_error_message));
        // With a null listener, OK just closes the alert.
        dialog.setNeutralButton(task.activity.getResources().getString(
                R.string.com_callavo_i18n_mobile_ok), null);
        dialog.create().show();
    }
}
