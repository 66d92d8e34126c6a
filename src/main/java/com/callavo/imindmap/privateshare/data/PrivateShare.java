package com.callavo.imindmap.privateshare.data;

import java.io.Serializable;

/**
 * A map another user shares with this one, built from one element of the private_shares list
 * (GET /privateshare/); kept in the store with the other shared maps.
 */
public final class PrivateShare implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String parentFolderId;
    private String filename;
    private int state;
    private int revision;
    private String lastModified;
    private String createdDate;
    private int fileSize;
    private String previewUrl;
    private String owner;
    private int privilege;
    private String lastModifiedBy;

    public PrivateShare(String id, String parentFolderId, String filename, int state, int revision, String lastModified,
            String createdDate, int fileSize, String previewUrl, String owner, int privilege, String lastModifiedBy) {
        this.id = id;
        this.parentFolderId = parentFolderId;
        this.filename = filename;
        this.state = state;
        this.revision = revision;
        this.lastModified = lastModified;
        this.createdDate = createdDate;
        this.fileSize = fileSize;
        this.previewUrl = previewUrl;
        this.owner = owner;
        this.privilege = privilege;
        this.lastModifiedBy = lastModifiedBy;
    }

    /** The shared map's file id. */
    public String getMapId() {
        return id;
    }
}
