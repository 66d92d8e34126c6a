/*
 * Wraps one call to PreviewCache.saveBitmap, which writes the given bitmap to the given file, so
 * that the write can be handed to another thread.
 */
package com.callavo.imindmap.wayback;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

final class BitmapSaveRunnable implements Runnable {
    private Bitmap bitmap;
    private Context context;
    private File file;

    BitmapSaveRunnable(Context context, Bitmap bitmap, File file) {
        this.context = context;
        this.bitmap = bitmap;
        this.file = file;
    }

    @Override
    public final void run() {
        PreviewCache.saveBitmap(bitmap, file);
    }
}
