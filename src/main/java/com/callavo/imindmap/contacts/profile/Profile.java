package com.callavo.imindmap.contacts.profile;

import java.io.Serializable;

/**
 * A user's contact profile, stored with the contacts (ContactsDetails).
 */
public class Profile implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;

    public String getId() {
        return id;
    }
}
