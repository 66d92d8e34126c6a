/*
 * Pairs a revision with the image view that should show its preview, plus a flag that chooses the
 * full-size image; the queue worker reads these through the getters.
 */
package com.callavo.imindmap.wayback;

import android.widget.ImageView;

public final class PreviewRequest {

    private Revision revision;
    private ImageView imageView;
    private boolean fullSize;

    public PreviewRequest(Revision revision, ImageView imageView) {
        this(revision, imageView, false);
    }

    public PreviewRequest(Revision revision, ImageView imageView,
            boolean fullSize) {
        this.revision = revision;
        this.imageView = imageView;
        this.fullSize = fullSize;
    }

    public final Revision getRevision() {
        return revision;
    }

    public final ImageView getImageView() {
        return imageView;
    }

    public final boolean isFullSize() {
        return fullSize;
    }

    @Override
    public final boolean equals(Object o) {
        boolean result = false;

        if (o instanceof PreviewRequest) {
            PreviewRequest other = (PreviewRequest) o;
            // The image view is ignored, so requests for the same revision and size count as equal
            // even when they target different views.
            result = revision.equals(other.revision)
                    && (fullSize == other.fullSize);
        } else {
            // For any other type, Object.equals compares identity, which gives false here.
            result = super.equals(o);
        }

        return result;
    }
}
