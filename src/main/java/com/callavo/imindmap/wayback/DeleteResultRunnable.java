/*
 * Runs on its own thread after a delete starts and blocks until RevisionDeleteTask finishes. On
 * success it closes the revision dialog and posts removal of the revision from the gallery adapter
 * to the UI thread; on failure it only logs.
 */
package com.callavo.imindmap.wayback;

import android.util.Log;

final class DeleteResultRunnable implements Runnable {
    final DeleteConfirmListener parent;
    private RevisionDeleteTask task;
    
    DeleteResultRunnable(DeleteConfirmListener owner, RevisionDeleteTask task) {
        this.parent = owner;
        this.task = task;
    }

    @Override
    public final void run() {
        try {
            // get() blocks this thread until the task's background work returns.
            Boolean deleted = (Boolean) task.get();
            if (deleted) {
                Log.d("imm", "WayBack delete successful");
                /* delete successful - dismiss dialog */
                this.parent.parent.revisionDialog.dismiss();
                /* remove the revision from the gallery view */
                this.parent.parent.activity.runOnUiThread(
                    new RemoveRevisionRunnable(this));
            } else {
                Log.d("imm", "WayBack delete UNSUCCESSFUL");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
