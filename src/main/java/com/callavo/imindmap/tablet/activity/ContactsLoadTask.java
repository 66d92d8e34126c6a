package com.callavo.imindmap.tablet.activity;

import com.callavo.imindmap.contacts.tasks.LoadContactsTask;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Loads the contacts task for displaying in a dialog.
 */
final class ContactsLoadTask implements Runnable {
    final MapsAreaActivity activity;
    private LoadContactsTask task;

    ContactsLoadTask(MapsAreaActivity mapsAreaActivity,
            LoadContactsTask contactsTask) {
        activity = mapsAreaActivity;
        this.task = contactsTask;
    }

    @Override
    public final void run() {
        // wait for completion and copy the result into a new list
        final ArrayList contacts = new ArrayList();
        try {
            contacts.addAll((Collection) task.get());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // change content in UI thread
        activity.runOnUiThread(new TemplateDialogRunnable(this, contacts));
    }
}
