package com.callavo.imindmap.wayback;

import android.content.DialogInterface;

import com.callavo.imindmap.dialogs.ConflictDialog;

/**
 * Listens for the conflict dialog closing so the background revision load waiting on it can stop.
 * The load task's poll loop only ends when finished is set.
 */
final class RevisionDialogDismissListener implements
        DialogInterface.OnDismissListener {

    private ConflictDialog dialog;
    final ShowRevisionDialogRunnable owner;

    RevisionDialogDismissListener(ShowRevisionDialogRunnable owner,
            ConflictDialog dialog) {
        /* store the dialog instance */
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        /* only react if the conflict dialog wasn't resolved */
        if (!this.dialog.isResolved()) {
            /* dismiss the progress dialog of the loading task */
            owner.parent.activity.runOnUiThread(
                new DismissDialogRunnable(this));
            /* release the waiting task and close the wayback screen */
            owner.parent.finished = true;
            // Setting finished first releases the sleeping load thread before the screen closes.
            // An unresolved conflict therefore aborts the whole wayback view.
            owner.parent.activity.finish();
        }
    }
}
