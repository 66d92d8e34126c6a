/*
 * Posted by the preview worker so that a loaded bitmap is set into the request's image view on the
 * UI thread.
 */
package com.callavo.imindmap.wayback;

import android.graphics.Bitmap;

final class SetBitmapRunnable implements Runnable {
    private PreviewQueueWorker parent;
    private PreviewRequest request;
    private Bitmap bitmap;

    SetBitmapRunnable(PreviewQueueWorker parent, PreviewRequest request,
            Bitmap bitmap) {
        this.parent = parent;
        this.request = request;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        request.getImageView().setImageBitmap(bitmap);
    }
}
