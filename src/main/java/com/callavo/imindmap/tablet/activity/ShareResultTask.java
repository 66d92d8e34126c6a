package com.callavo.imindmap.tablet.activity;

import com.callavo.imindmap.contacts.tasks.ShareProfileTask;

/**
 * A task that is executed following the observation of a result from a share
 * task.
 */
final class ShareResultTask implements Runnable {
    final MapsAreaActivity activity;
    private ShareProfileTask task;

    ShareResultTask(MapsAreaActivity activity, ShareProfileTask task) {
        this.activity = activity;
        this.task = task;
    }

    @Override
    public final void run() {
        try {
            // Blocks until the share task finishes; a null result fails unboxing and is only
            // logged.
            final Integer result = (Integer) task.get();
            // a result of -1 means the terms were not accepted
            if (result == -1) {
                activity.runOnUiThread(new ShowTermsErrorTask(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
