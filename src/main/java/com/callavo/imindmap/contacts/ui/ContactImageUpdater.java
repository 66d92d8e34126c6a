/*
 * Sets a bitmap on the owning SharedFileDetailsDialog's preview image when run, leaving the
 * preview unchanged for a null bitmap and printing any exception instead of rethrowing it.
 */
package com.callavo.imindmap.contacts.ui;

import android.graphics.Bitmap;

/**
 * @see ImageLoadRunnable
 */
final class ContactImageUpdater implements Runnable
{
    private SharedFileDetailsDialog owner;
    private Bitmap bitmap;
    
    ContactImageUpdater(SharedFileDetailsDialog owner, Bitmap bitmap)
    {
        this.owner = owner;
        this.bitmap = bitmap;
    }

    /**
     * Run this on the ui thread to set the image bitmap.
     */
    @Override
    public final void run()
    {
        try
        {
            if(bitmap!=null)
            {
                owner.previewImage.setImageBitmap(bitmap);
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
}
