/*
 * Closes the loading task's progress dialog, which it reaches through the dismiss listener's owner
 * chain; it is posted to the UI thread.
 */
package com.callavo.imindmap.wayback;

final class DismissDialogRunnable implements Runnable {
    private RevisionDialogDismissListener parent;

    DismissDialogRunnable(RevisionDialogDismissListener owner) {
        this.parent = owner;
    }

    @Override
    public final void run() {
        this.parent.owner.parent.progressDialog.dismiss();
    }
}
