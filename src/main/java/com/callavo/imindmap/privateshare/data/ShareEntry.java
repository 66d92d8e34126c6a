/*
 * Holds one recipient of a map share as built by getSharesForMap: who it is shared with, the share
 * type and the privilege, compared by value.
 */
package com.callavo.imindmap.privateshare.data;

public final class ShareEntry {
    private int privilege;
    private String sharedWith;
    private int shareType;

    public ShareEntry(String email, int shareType, int privilege) {
        this.sharedWith = email;
        this.shareType = shareType;
        this.privilege = privilege;
    }

    public final String getSharedWith() {
        return this.sharedWith;
    }

    public final int getShareType() {
        return this.shareType;
    }

    public final int getPrivilege() {
        return this.privilege;
    }

    @Override // java.lang.Object
    public final boolean equals(Object object) {
        if (object instanceof ShareEntry) {
            ShareEntry shareEntry = (ShareEntry) object;
            if (this.sharedWith.equals(shareEntry.sharedWith) && this.shareType == shareEntry.shareType && this.privilege == shareEntry.privilege) {
                return true;
            }
            return false;
        }
        return false;
    }
}
