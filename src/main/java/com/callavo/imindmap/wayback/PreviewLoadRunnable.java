/*
 * Defers queuing a thumbnail load. When run, it adds a PreviewRequest for the revision and image
 * view, with fullSize false, to PreviewCache's queue through enqueue.
 */
package com.callavo.imindmap.wayback;

import android.app.Activity;
import android.widget.ImageView;

final class PreviewLoadRunnable implements Runnable {
    private Revision revision;
    private Activity activity;
    private ImageView preview;

    PreviewLoadRunnable(Revision revision, Activity activity, ImageView preview) {
        this.revision = revision;
        this.activity = activity;
        this.preview = preview;
    }

    @Override
    public final void run() {
        PreviewCache
                .enqueue(activity, new PreviewRequest(revision, preview));
    }
}
