/*
 * Opens a share when View or Edit is pressed: it starts an OpenShareTask, starts a thread running
 * ResultCodeRunnable on that task, then dismisses the details dialog.
 */
package com.callavo.imindmap.contacts.ui;

import android.view.View;

import com.callavo.imindmap.data.service.ServiceUtils;
import com.callavo.imindmap.privateshare.OpenShareTask;
import com.callavo.imindmap.privateshare.data.PrivateShare;

final class ShareOnClickListener implements View.OnClickListener {

    final SharedFileDetailsDialog dialog;

    private PrivateShare share;

    ShareOnClickListener(SharedFileDetailsDialog dialog2, PrivateShare share2) {
        this.dialog = dialog2;
        this.share = share2;
    }

    @Override
    public final void onClick(View v) {

        // The task runs in offline mode when the user lacks the base entitlement.
        boolean offline = !ServiceUtils.hasBaseEntitlement(this.dialog.getContext());

        OpenShareTask shareTask = new OpenShareTask(this.dialog.getContext(), offline);
        shareTask.execute(this.share);

        Thread resultThread = new Thread(new ResultCodeRunnable(this, shareTask));
        resultThread.start();

        this.dialog.dismiss();
    }

}
