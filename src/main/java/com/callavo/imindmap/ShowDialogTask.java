/*
 * Builds the alert dialog from the given builder and shows it when run; SaveMapTask posts it to
 * the UI thread. A dismiss listener finishes the stored activity, which is why that field is
 * package-visible.
 */
package com.callavo.imindmap;

import android.app.Activity;
import android.app.AlertDialog;

final class ShowDialogTask implements Runnable {

    final Activity activity;
    private MindMapController controller;
    private AlertDialog.Builder builder;

    ShowDialogTask(MindMapController controller, AlertDialog.Builder builder, Activity activity) {
        this.controller = controller;
        this.builder = builder;
        this.activity = activity;
    }

    @Override
    public final void run() {
        AlertDialog dialog = builder.create();
        dialog.setOnDismissListener(new FinishOnDismissListener(this));
        dialog.show();
    }
}
