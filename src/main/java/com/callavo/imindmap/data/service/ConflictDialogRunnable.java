/*
 * Shows a ConflictDialog for one file and passes it the SyncTask, which is a
 * FileSelectionListener.
 */
package com.callavo.imindmap.data.service;

import com.callavo.imindmap.dialogs.ConflictDialog;
import com.callavo.imindmap.data.service.maps.FileDetails;

final class ConflictDialogRunnable implements Runnable {
    private SyncTask task;
    private FileDetails details;

    ConflictDialogRunnable(SyncTask task, FileDetails details) {
        this.task = task;
        this.details = details;
    }

    @Override
    public final void run() {
        ConflictDialog dialog = new ConflictDialog(this.task.activity, this.details, this.task);
        // The dialog is not cancelable because SyncTask.onItemsChanged polls until one selection
        // per dialog arrives.
        dialog.setCancelable(false);
        dialog.show();
    }
}
