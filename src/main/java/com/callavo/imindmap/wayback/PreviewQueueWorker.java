/*
 * Drains PreviewCache's shared pending queue on a background thread. For each request it loads the
 * bitmap at the requested size and posts it to that request's image view on the UI thread.
 */
package com.callavo.imindmap.wayback;

import android.app.Activity;
import android.graphics.Bitmap;

final class PreviewQueueWorker implements Runnable {

    private Activity activity;

    PreviewQueueWorker(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        PreviewCache.workerRunning = true;

        while (PreviewCache.pending.peek() != null) {
            PreviewRequest next = (PreviewRequest) PreviewCache.pending.removeFirst();

            Bitmap bm = PreviewCache.loadPreview(activity,
                            next.getRevision(), next.isFullSize());

            // A null bitmap leaves the view showing whatever it already had, such as a
            // placeholder.
            if (bm != null) {
                activity.runOnUiThread(new SetBitmapRunnable(this, next, bm));
            }
        }

        PreviewCache.workerRunning = false;
    }
}
