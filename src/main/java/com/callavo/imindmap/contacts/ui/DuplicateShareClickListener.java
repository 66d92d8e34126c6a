package com.callavo.imindmap.contacts.ui;

import android.view.View;

import com.callavo.imindmap.privateshare.CopySharedMapTask;
import com.callavo.imindmap.privateshare.data.PrivateShare;

/**
 * Listens for the Duplicate button in the shared file details dialog and copies the shared map
 * into the user's own maps.
 * 
 * Used by {@link SharedFileDetailsDialog}
 */
final class DuplicateShareClickListener implements View.OnClickListener
{
    private PrivateShare share;
    private SharedFileDetailsDialog owner;
    
    /**
     * The share is fixed when the listener is made; the dialog serves only to supply the context
     * each new task gets.
     */
    DuplicateShareClickListener(SharedFileDetailsDialog owner, PrivateShare share)
    {
        this.owner = owner;
        this.share = share;
    }

    @Override
    public final void onClick(View v)
    {
        //copy the map
        CopySharedMapTask task = new CopySharedMapTask(owner.getContext());
        // Each click starts a new task, so repeated taps copy the map more than once.
        task.execute(share);
    }
}
