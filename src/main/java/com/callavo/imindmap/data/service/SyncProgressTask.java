/*
 * A Runnable that replaces the owner SyncTask's progress dialog with a new synchronising dialog
 * whose maximum is max, stores max in the owner's errorCount, and dismisses the old dialog after
 * showing the new one.
 */
package com.callavo.imindmap.data.service;

import android.app.ProgressDialog;

import com.callavo.imindmap.dialogs.ProgressDialogFactory;
import com.callavo.imindmap.resources.StringIds;

final class SyncProgressTask implements Runnable {
    private int max;
    private SyncTask owner;

    SyncProgressTask(SyncTask syncTask, int i) {
        this.owner = syncTask;
        this.max = i;
    }

    @Override
    public final void run() {
        // errorCount is set first because the new dialog's maximum is read back from it.
        this.owner.errorCount = this.max;
        ProgressDialog newDialog = ProgressDialogFactory.createProgressDialog(this.owner.activity, 1, this.owner.activity.getResources().getString(StringIds.com_callavo_i18n_mobile_synchronising));
        newDialog.setMax(this.owner.errorCount);
        // Swap in the new dialog before dismissing the previous one
        ProgressDialog progressDialog = this.owner.progressDialog;
        this.owner.progressDialog = newDialog;
        this.owner.progressDialog.show();
        progressDialog.dismiss();
    }
}
