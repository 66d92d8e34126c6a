/*
 * Asks BitmapCache to load the bitmap at the given path under the "sharedmaps" name, passing the
 * owning dialog along, and prints any exception instead of rethrowing it.
 */
package com.callavo.imindmap.contacts.ui;

import com.callavo.bitmapcache.BitmapCache;

final class SharedMapUploadTask implements Runnable
{
    /**
     * Get the bitmap for this path asynchronously.
     */
    @Override
    public final void run()
    {
        try
        {
            owner.getContext();
            BitmapCache.loadBitmap(path, "sharedmaps", owner);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
    
    private SharedFileDetailsDialog owner;
    private String path;
    
    SharedMapUploadTask(SharedFileDetailsDialog owner, String path)
    {
        this.owner = owner;
        this.path = path;
    }
}
