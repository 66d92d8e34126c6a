package com.callavo.imindmap.contacts.profile;

import java.io.Serializable;
import java.util.HashMap;

/**
 * A user's profile as the contacts server keeps it, built by ProfileBuilder. Kept with the
 * contacts (ContactsDetails), which are written with ObjectOutputStream.
 */
public final class Profile implements Serializable {

    /**
     * Profiles are saved with the contacts, so this id must change when a field change breaks
     * reading what was saved.
     */
    private static final long serialVersionUID = 1L;

    private final String id;
    private final String userId;
    private final String firstName;
    private final String lastName;
    private final String emailAddress;
    private final String companyName;
    private final String countryCode;
    private final String city;
    private final String bio;
    private final String dateOfBirth;
    private final int gender;
    /**
     * Must hold only Serializable keys and values, since the profile is written with
     * ObjectOutputStream. It is the builder's own map, not a copy.
     */
    private final HashMap socialLinks;
    private final String pictureUrl;
    private final String imagePath;
    private final boolean termsAccepted;

    /**
     * Package-private, so only code in this package, such as ProfileBuilder, can create a profile;
     * no field is checked.
     */
    Profile(ProfileBuilder builder) {
        id = builder.id;
        // The builder's objectId becomes the account id, and below, its large image url becomes
        // the picture url.
        userId = builder.objectId;
        firstName = builder.firstName;
        lastName = builder.lastName;
        emailAddress = builder.email;
        companyName = builder.companyName;
        countryCode = builder.countryCode;
        city = builder.city;
        bio = builder.bio;
        dateOfBirth = builder.dateOfBirth;
        gender = builder.gender;
        socialLinks = builder.socialLinks;
        pictureUrl = builder.largeImageUrl;
        imagePath = builder.imagePath;
        termsAccepted = builder.termsAccepted;
    }

    public String getProfileId() {
        return id;
    }

    /** The account id, which the sync host's shares name. */
    public String getUserId() {
        return userId;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public String getCompanyName() {
        return companyName;
    }

    /** ISO 3166 two-letter code. */
    public String getCountryCode() {
        return countryCode;
    }

    public String getCity() {
        return city;
    }

    public String getBio() {
        return bio;
    }

    /** yyyy-MM-dd */
    public String getDateOfBirth() {
        return dateOfBirth;
    }

    /** The position in the gender spinner. */
    public int getGender() {
        return gender;
    }

    /** Provider name (twitter, facebook, ...) to link. */
    public HashMap getSocialLinks() {
        return socialLinks;
    }

    /** The url of the profile picture. */
    public String getPictureKey() {
        return pictureUrl;
    }

    /** A picture picked on this device to upload with the profile, or null. */
    public String getImagePath() {
        return imagePath;
    }

    /** Whether the user has accepted the terms of sharing and contacts. */
    public boolean isValid() {
        return termsAccepted;
    }
}
