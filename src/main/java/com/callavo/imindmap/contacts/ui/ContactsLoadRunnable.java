/*
 * Waits on a LoadGroupTask for the full contact list, then posts a ContactsAddTask carrying that
 * list to the handler of the SearchKeyListener's owner, so the list is applied on that handler's
 * thread.
 */
package com.callavo.imindmap.contacts.ui;

import com.callavo.imindmap.contacts.data.Contact;
import com.callavo.imindmap.contacts.tasks.LoadGroupTask;

import java.util.ArrayList;

final class ContactsLoadRunnable implements Runnable {

    final SearchKeyListener owner;

    private LoadGroupTask future;

    ContactsLoadRunnable(SearchKeyListener owner2, LoadGroupTask future) {
        this.owner = owner2;
        this.future = future;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void run() {
        try {
            // get blocks this thread until the task finishes; a failure or interruption is printed
            // and nothing is posted.
            ArrayList<Contact> allcontacts = (ArrayList<Contact>) this.future.get();
            this.owner.owner.handler.post(new ContactsAddTask(this, allcontacts));

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
