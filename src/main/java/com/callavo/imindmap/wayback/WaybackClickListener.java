/*
 * Handles the wayback button of a revision dialog. With an active entitlement, it starts
 * WaybackTask to revert the current file to this revision, plus a thread that waits for the
 * outcome. Without one, it only closes the dialog.
 */
package com.callavo.imindmap.wayback;

import android.app.Activity;
import android.view.View;

import com.callavo.imindmap.data.service.ServiceUtils;
import com.callavo.imindmap.data.model.DataManager;

final class WaybackClickListener implements View.OnClickListener {
    final RevisionDialog revisionDialog;
    final Activity activity;
    private Revision revision;
    
    WaybackClickListener(
            RevisionDialog revisionDialog, 
            Activity activity, 
            Revision revision) {
        this.revisionDialog = revisionDialog;
        this.activity = activity;
        this.revision = revision;
    }
    
    @Override
    public final void onClick(View v) {
        /* check the user has an active entitlement */
        boolean entitlementActive =
            ServiceUtils.checkEntitlementSilently(this.activity);

        if (entitlementActive) {
            WaybackTask task = new WaybackTask(activity);
            // The file id comes from the data manager's current file, not from the revision, so
            // the dialog must belong to the file that is open now.
            String fileId = 
                DataManager.getInstance(activity).getCurrentFile().getId();
            task.execute(
                fileId, 
                String.valueOf(revision.getRevisionNumber()));
            
            /* start background thread to wait for the revert to finish */
            new Thread(new WaybackResultRunnable(this, task)).start();
        } else {
            /* no entitlement - dismiss the current dialog */
            this.revisionDialog.dismiss();
        }
    }
}
