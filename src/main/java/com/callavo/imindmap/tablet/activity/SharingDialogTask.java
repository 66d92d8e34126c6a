package com.callavo.imindmap.tablet.activity;

import android.view.View;

import com.callavo.imindmap.contacts.tasks.CheckProfileTask;
import com.callavo.imindmap.contacts.ui.ContactsUiHelper;

/**
 * Waits for the profile check and then shows the sharing dialog or the
 * contacts access prompt.
 */
final class SharingDialogTask implements Runnable {
    final MapsAreaActivity activity;
    private CheckProfileTask task;
    final View view;

    SharingDialogTask(MapsAreaActivity activity, CheckProfileTask task,
            View view) {
        this.activity = activity;
        this.task = task;
        this.view = view;
    }

    @Override
    public final void run() {
        try {
            // we can now inspect whether a result is available
            Boolean exists = (Boolean) task.get();
            // A null result would fail unboxing here and fall into the catch block.
            if (exists) {
                activity.runOnUiThread(new ShareMapsDialogRunnable(this));
            } else {
                // request to access contacts + display
                ContactsUiHelper.loadOnUiThread(activity,
                        new SharingCallbackImpl(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
