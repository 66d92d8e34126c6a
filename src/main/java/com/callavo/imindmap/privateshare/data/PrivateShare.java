package com.callavo.imindmap.privateshare.data;

import com.callavo.imindmap.data.service.maps.FileDetails;

import java.io.Serializable;

/**
 * A map another user shares with this one, built from one element of the private_shares list
 * (GET /privateshare/); kept in the store with the other shared maps (DataStore.saveSharedMaps).
 * Privilege: 1 view, 2 edit, 3 view and duplicate, 4 edit and duplicate.
 */
public final class PrivateShare implements Serializable {

    /**
     * Shares already kept in the store can only be read back while this stays the same.
     */
    private static final long serialVersionUID = 1L;

    private final String id;
    private final String parentFolderId;
    private final String filename;
    private final int state;
    private final int revision;
    private final String lastModified;
    private final String createdDate;
    private final int fileSize;
    private final String previewUrl;
    private final String owner;
    private final int privilege;
    private final String lastModifiedBy;
    /** The local copy once the map was fetched, else null. */
    private FileDetails fileDetails;

    /**
     * Every field but fileDetails is final and set here; fileDetails starts null until
     * setFileDetails.
     */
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

    /**
     * Also the name the copy gets when CopySharedMapTask duplicates the map.
     */
    public String getMapName() {
        return filename;
    }

    /** 1 active, 2 trashed. */
    public int getState() {
        return state;
    }

    /** The server's revision of the map. */
    public int getVersion() {
        return revision;
    }

    public String getLastModified() {
        return lastModified;
    }

    /** yyyy-MM-dd HH:mm:ss, UTC. */
    public String getCreatedAt() {
        return createdDate;
    }

    /** The url of the map's preview picture. */
    public String getPath() {
        return previewUrl;
    }

    /** The user id of the map's owner. */
    public String getOwnerId() {
        return owner;
    }

    /**
     * Returned as the server sent it; a value outside 1 to 4 is not checked here.
     */
    public int getPrivilege() {
        return privilege;
    }

    /** The user id of whoever changed the map last, or null. */
    public String getModifiedBy() {
        return lastModifiedBy;
    }

    public boolean hasFileDetails() {
        return fileDetails != null;
    }

    public FileDetails getFileDetails() {
        return fileDetails;
    }

    /**
     * The only field that can change; passing null makes hasFileDetails false again.
     */
    public void setFileDetails(FileDetails fileDetails) {
        this.fileDetails = fileDetails;
    }
}
