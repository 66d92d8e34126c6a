/*
 * Finishes the activity held by the given dialog task once its dialog is dismissed, whichever way
 * the dialog closed.
 */
package com.callavo.imindmap;

import android.content.DialogInterface;

final class FinishOnDismissListener implements DialogInterface.OnDismissListener {

    private ShowDialogTask task;

    FinishOnDismissListener(ShowDialogTask task) {
        this.task = task;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        task.activity.finish();
    }
}
