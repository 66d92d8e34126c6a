/*
 * Waits for a LoadProfileTask's ProfileResult, dismisses the editing dialog on
 * UPDATED_SUCCESSFULLY, and for any other result queues a ProfileErrorDialogRunnable on the
 * activity's UI thread.
 */
package com.callavo.imindmap.contacts.ui;

import com.callavo.imindmap.contacts.profile.ProfileResult;
import com.callavo.imindmap.contacts.tasks.LoadProfileTask;

final class ProfileUpdateRunnable implements Runnable {

    final ProfileSaveListener dialog;

    private LoadProfileTask future;

    ProfileUpdateRunnable(ProfileSaveListener dialog2, LoadProfileTask future2) {
        this.dialog = dialog2;
        this.future = future2;
    }

    @Override
    public final void run() {
        try {
            // get blocks the running thread; an exception or interruption is only printed, leaving
            // the dialog open with no message.
            ProfileResult result = (ProfileResult) this.future.get();

            if (result == ProfileResult.UPDATED_SUCCESSFULLY) {
                this.dialog.owner.dismiss();
            } else {
                this.dialog.owner.activity.runOnUiThread(new ProfileErrorDialogRunnable(this, result));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
