package com.callavo.imindmap.wayback;

import android.app.Activity;
import android.widget.ImageView;

/**
 * One revision of a map file, as listed by the revisions call (RevisionApi.getRevisions).
 */
public final class Revision {

    private int revisionNumber;
    /**
     * Kept as the text given. Nothing here parses it.
     */
    private String createdDate;
    private String platformId;
    private String imageUrl;
    /**
     * Stored as int, so sizes above Integer.MAX_VALUE bytes cannot be held.
     */
    private int fileSize;

    public Revision(int revisionNumber, String createdDate, String platformId, String imageUrl,
            String hdImageUrl, int fileSize) {
        this.revisionNumber = revisionNumber;
        this.createdDate = createdDate;
        this.platformId = platformId;
        this.imageUrl = imageUrl;
        this.fileSize = fileSize;
    }

    public int getRevisionNumber() {
        return revisionNumber;
    }

    /** yyyy-MM-dd HH:mm:ss, UTC. */
    public String getCreatedDate() {
        return createdDate;
    }

    /** The id of the platform that saved the revision. */
    public String getPlatformId() {
        return platformId;
    }

    public int getFileSize() {
        return fileSize;
    }

    /** Names the revision's preview in the preview cache. */
    public String getId() {
        // The cache key is the bare number, e.g. revision 7 gives "7".
        return String.valueOf(revisionNumber);
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /** Queues the download of the revision's preview into the given view. */
    public void loadThumbnail(Activity activity, ImageView preview) {
        new PreviewLoadRunnable(this, activity, preview).run();
    }
}
