/*
 * Shows a ConflictDialog for one file on the Handler's thread, with ContactShareListTask as its
 * listener.
 */
package com.callavo.imindmap.privateshare;

import com.callavo.imindmap.data.service.maps.FileDetails;
import com.callavo.imindmap.dialogs.ConflictDialog;

final class ShareDialogRunnable implements Runnable {
    private FileDetails details;
    private ContactShareListTask task;

    ShareDialogRunnable(ContactShareListTask contactShareListTask, FileDetails fileDetails) {
        this.task = contactShareListTask;
        this.details = fileDetails;
    }

    @Override
    public final void run() {
        ConflictDialog dialog = new ConflictDialog(this.task.context, this.details, this.task);
        // Not cancelable, since onItemsChanged keeps waiting until it has one entry per posted
        // file.
        dialog.setCancelable(false);
        dialog.show();
    }
}
