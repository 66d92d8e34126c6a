/*
 * Waits on its own thread for the WaybackTask result. A successful revert dismisses the revision
 * dialog and finishes the wayback activity; a failure is only logged.
 */
package com.callavo.imindmap.wayback;

import android.util.Log;

final class WaybackResultRunnable implements Runnable {
    private WaybackClickListener parent;
    private WaybackTask task;
    
    WaybackResultRunnable(WaybackClickListener parent, WaybackTask task) {
        this.parent = parent;
        this.task = task;
    }

    @Override
    public final void run() {
        try {
            // get() blocks until the revert and the local update finish; an interruption or task
            // failure goes to the catch.
            Boolean reverted = (Boolean) task.get();
            if (reverted) {
                /* reverted successfully so dismiss the dialog */
                this.parent.revisionDialog.dismiss();
                /* terminate the wayback activity */
                this.parent.activity.finish();
            } else {
                Log.d("imm", "WayBack revert UNSUCCESSFUL");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
