package com.callavo.imindmap.contacts.data;

import java.io.Serializable;

/**
 * One entry of the contacts list or of a search: another user and the status of the link to
 * them (0 none, 2 invited by you, 3 invited you, 4 contact). Kept in ContactsDetails, which is
 * written with ObjectOutputStream.
 */
public final class Contact implements Serializable {

    /**
     * Saved ContactsDetails are read back against this id, so field changes that break the stored
     * form must change it too.
     */
    private static final long serialVersionUID = 1L;

    private final String firstName;
    private final String lastName;
    /** The user's account id ("oi"), which shares and their owners name. */
    private final String userId;
    private final int status;
    private final String tinyImageUrl;
    private final String largeImageUrl;
    private final String xlargeImageUrl;
    /** The id the contacts and profile calls take ("id"). */
    private final String id;
    private final String companyName;

    /**
     * Values are stored as given and none is checked, so every getter may return null.
     */
    public Contact(String firstName, String lastName, String userId, int status, String tinyImageUrl,
            String largeImageUrl, String xlargeImageUrl, String id, String companyName) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.userId = userId;
        this.status = status;
        this.tinyImageUrl = tinyImageUrl;
        this.largeImageUrl = largeImageUrl;
        this.xlargeImageUrl = xlargeImageUrl;
        this.id = id;
        this.companyName = companyName;
    }

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public int getStatus() {
        return status;
    }

    public String getCompanyName() {
        return companyName;
    }

    /** The small picture shown in list rows. */
    public String getPictureKey() {
        return tinyImageUrl;
    }

    /** The large picture shown in the contact's details. */
    public String getImageUrl() {
        return largeImageUrl;
    }

    /** The display name; the list filter matches against it. */
    @Override
    public String toString() {
        // A missing name part becomes empty and trim removes the spare space: ("Ann", null) gives
        // "Ann", and two nulls give "".
        return ((firstName == null ? "" : firstName) + " " + (lastName == null ? "" : lastName)).trim();
    }
}
