/*
 * Shows an alert that a shared map's lock file could not be taken; OpenShareTask posts it when
 * another user owns the lock, and then does not open the map.
 */
package com.callavo.imindmap.privateshare;

import android.app.AlertDialog;

import com.callavo.imindmap.resources.StringIds;

final class LockErrorDialogRunnable implements Runnable {
    private OpenShareTask task;

    LockErrorDialogRunnable(OpenShareTask openShareTask) {
        this.task = openShareTask;
    }

    @Override
    public final void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.task.context);
        builder.setTitle(this.task.context.getResources().getString(StringIds.com_callavo_i18n_mobile_contacts_share_lockfile_error_title));
        builder.setMessage(this.task.context.getResources().getString(StringIds.com_callavo_i18n_mobile_contacts_share_lockfile_error_message));
        // A null listener means the button only dismisses the dialog.
        builder.setNeutralButton(this.task.context.getResources().getString(StringIds.com_callavo_i18n_mobile_ok), null);
        builder.create().show();
    }
}
