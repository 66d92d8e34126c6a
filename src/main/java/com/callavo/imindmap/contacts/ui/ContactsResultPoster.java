/*
 * Waits on a background thread for a LoadContactsTask's contact list, then posts a
 * RefreshListRunnable carrying that list to the owner's handler.
 */
package com.callavo.imindmap.contacts.ui;

import com.callavo.imindmap.contacts.tasks.LoadContactsTask;

import java.util.ArrayList;

/**
 * @see LoaderStartRunnable
 */
final class ContactsResultPoster implements Runnable
{
    /**
     * Called from a background thread
     */
    @Override
    public final void run()
    {
        try
        {
            // If get throws or the result is not an ArrayList, nothing is posted and the list is
            // not refreshed; a null result is posted as it is.
            ArrayList contacts = (ArrayList)future.get();
            
            //post the refresh list task
            owner.owner.handler.post(new RefreshListRunnable(this, contacts));
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
    
    private LoadContactsTask future;

    final LoaderStartRunnable owner;

    ContactsResultPoster(LoaderStartRunnable loaderStartRunnable, LoadContactsTask future2)
    {
        owner = loaderStartRunnable;
        future = future2;
    }
}
