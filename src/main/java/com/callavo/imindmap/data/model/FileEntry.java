/*
 * Pairs a map's FileDetails with a flag marking whether it is shared; both are set at construction
 * and exposed only through getters.
 */
package com.callavo.imindmap.data.model;

import com.callavo.imindmap.data.service.maps.FileDetails;

public final class FileEntry {

    private FileDetails details;
    private boolean shared;

    public FileEntry(FileDetails details, boolean shared) {
        this.details = details;
        this.shared = shared;
    }

    public final FileDetails getDetails() { return details; }
    public final boolean getShared() { return shared; }

}
