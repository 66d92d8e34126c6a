/*
 * On a click, starts a ContactShareListTask for the dialog's activity and passes the running task
 * to a MapListRefreshRunnable on a new thread.
 */
package com.callavo.imindmap.dialogs;

import android.view.View;

import com.callavo.imindmap.privateshare.ContactShareListTask;

final class ShareButtonListener implements View.OnClickListener {
    final SharedMapsDialog adapter;

    ShareButtonListener(SharedMapsDialog adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        ContactShareListTask contactShareListTask = new ContactShareListTask(adapter.activity);
        // execute is called first, so the task is already running when the new thread receives it.
        contactShareListTask.execute();
        (new Thread(new MapListRefreshRunnable(this, contactShareListTask))).start();
    }
}
