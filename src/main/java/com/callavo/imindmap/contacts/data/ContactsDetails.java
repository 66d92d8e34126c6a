/*
 * Holds the contact groups and profile lists as passed in, plus an own profile that starts null
 * and is set separately. The getters return the stored lists themselves, so a change made by
 * updateProfile is seen by anyone holding the result of getProfiles, and a profile updated this
 * way ends up last in the list.
 */
package com.callavo.imindmap.contacts.data;

import com.callavo.imindmap.contacts.profile.Profile;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Contact information: the groups, the contact profiles and the user's own profile.
 */
public class ContactsDetails implements Serializable {

    private static final long serialVersionUID = 8698326129572069078L;

    private ArrayList groups = null;

    private ArrayList profiles = null;

    private Profile ownProfile = null;

    public ContactsDetails(ArrayList groups, ArrayList profiles) {
        this.groups = groups;
        this.profiles = profiles;
        ownProfile = null;
    }

    final public ArrayList getGroups() {
        return groups;
    }

    final public ArrayList getProfiles() {
        return profiles;
    }

    final public Profile getOwnProfile() {
        return ownProfile;
    }

    final public void setOwnProfile(Profile ownProfile) {
        this.ownProfile = ownProfile;
    }

    // Replaces any stored profile with the same id, then appends the given one.
    final public synchronized void updateProfile(Profile p2) {
        int index = -1;
        // The profiles list must be non-null and p2 must be non-null. Null entries are skipped,
        // and only the first entry with a matching id is removed, so later duplicates stay.
        // Example: ids [a, b, c] updated with b gives [a, c, b].
        for (int i = 0; i < profiles.size(); i++) {
            Profile p = (Profile)profiles.get(i);
            if (p != null) {
                if (p.getProfileId().equals(p2.getProfileId())) {
                    index = i;
                    break;
                }
            }
        }
        if (index >= 0)
            profiles.remove(index);
        profiles.add(p2);
    }
}
