package com.callavo.imindmap.contacts.ui;

import android.view.View;

import com.callavo.imindmap.privateshare.CreateShareTask;
import com.callavo.imindmap.privateshare.data.PrivateShare;

/**
 * Listen for the user touching the share button in the shared file details dialog and share the file
 * 
 * Used by {@link SharedFileDetailsDialog}
 */
final class ShareClickListener2 implements View.OnClickListener
{
    private PrivateShare share;
    private SharedFileDetailsDialog owner;
    
    ShareClickListener2(SharedFileDetailsDialog owner, PrivateShare share)
    {
        this.owner = owner;
        this.share = share;
    }

    @Override
    public final void onClick(View v)
    {
        //share the map
        CreateShareTask task = new CreateShareTask(owner.getContext());
        // Each click starts a new task, so repeated taps send the share more than once.
        task.execute(share);
    }
}
