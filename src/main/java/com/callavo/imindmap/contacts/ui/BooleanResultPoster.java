/*
 * Waits on a background thread for a contact-removal task's Boolean result, then posts it inside
 * an InviteResultRunnable to the owning listener's handler; any failure to get the result is
 * reported as false.
 */
package com.callavo.imindmap.contacts.ui;

import com.callavo.imindmap.contacts.tasks.RemoveContactTask;

/**
 * @see ContactInviteClickListener
 */
final class BooleanResultPoster implements Runnable
{
    /**
     * Called from a background thread
     */
    @Override
    public final void run()
    {
        // Starts as false so that a failed or interrupted get still posts a result instead of
        // posting nothing.
        boolean success = false;
        try
        {
            // A null result would throw on unboxing; that exception is also caught below and
            // leaves success false.
            success = (Boolean)future.get();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        
        //post the refresh list task
        owner.owner.handler.post(new InviteResultRunnable(this, success));
    }
    
    private RemoveContactTask future;
    final ContactInviteClickListener owner;

    BooleanResultPoster(ContactInviteClickListener contactInviteClickListener, RemoveContactTask future)
    {
        owner = contactInviteClickListener;
        this.future = future;
    }
}
