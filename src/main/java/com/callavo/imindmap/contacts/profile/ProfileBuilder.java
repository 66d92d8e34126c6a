/*
 * Collects profile values one setter at a time and turns them into a Profile when build is called.
 * Each setter only assigns its field and returns the same builder. A chain such as new
 * ProfileBuilder(f, l).setCity(c).setRole(2).build() fills just those fields and leaves the rest
 * at Java defaults: null for strings, 0 for ints and false for booleans. The constructor is the
 * only place that sets socialLinks without a setter, so the map is non-null unless setSocialLinks
 * is given null. No value is checked or validated here.
 */
package com.callavo.imindmap.contacts.profile;

import java.util.HashMap;

/**
 * Fluent builder for Profile: first and last name are required up front, and every setter returns
 * this so calls chain. Fields stay package-private so the Profile constructor can read them.
 */
public final class ProfileBuilder {

    String rackspaceId;

    String rackspaceUrl;

    String ownerId;

    String token;

    /**
     * Unset, this reads as 0, as do gender, role and statusCode, so the built profile cannot tell
     * an explicit 0 from a value that was never set.
     */
    int createdAt;

    String email;

    String password;

    String phone;

    String firstName;

    String lastName;

    String bio;

    String dateOfBirth;

    int gender;

    String statusType;

    String statusMessage;

    String website;

    String twitter;

    String facebook;

    String linkedIn;

    String avatarUrl;

    String location;

    /**
     * Stays false unless setActive is called; termsAccepted behaves the same way.
     */
    boolean active;

    int statusCode;

    /**
     * Raw HashMap, so its keys and values are untyped. The constructor starts it as an empty map.
     */
    HashMap socialLinks;

    String id;

    String objectId;

    String nickname;

    String companyName;

    String countryCode;

    String city;

    String picture;

    String imageId;

    int role;

    String openProfile;

    String tinyImageUrl;

    String largeImageUrl;

    String xlargeImageUrl;

    boolean termsAccepted;

    String imagePath;
    
    /**
     * The two names are the only values required at construction. setFirstName and setLastName can
     * still overwrite them later, including with null.
     */
    public ProfileBuilder(String firstName, String lastName) {
        this.firstName = firstName;
        this.lastName = lastName;
        socialLinks = new HashMap();
    }
    
    /**
     * Each call creates a new Profile from the builder's current values, so two calls give two
     * separate objects. The builder can be changed between calls and built again.
     */
    public final Profile build() {
        return new Profile(this);
    }

    public final ProfileBuilder setFirstName(String firstName) {
        this.firstName = firstName;
        return this;
    }

    public final ProfileBuilder setLastName(String lastName) {
        this.lastName = lastName;
        return this;
    }

    /**
     * Any int is accepted; no range is checked here. setRole and setStatusCode behave the same
     * way.
     */
    public final ProfileBuilder setGender(int gender) {
        this.gender = gender;
        return this;
    }

    public final ProfileBuilder setStatusType(String statusType) {
        this.statusType = statusType;
        return this;
    }

    public final ProfileBuilder setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
        return this;
    }

    public final ProfileBuilder setWebsite(String website) {
        this.website = website;
        return this;
    }

    public final ProfileBuilder setTwitter(String twitter) {
        this.twitter = twitter;
        return this;
    }

    public final ProfileBuilder setFacebook(String facebook) {
        this.facebook = facebook;
        return this;
    }

    public final ProfileBuilder setLinkedIn(String linkedIn) {
        this.linkedIn = linkedIn;
        return this;
    }

    public final ProfileBuilder setLocation(String location) {
        this.location = location;
        return this;

    }

    public final ProfileBuilder setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public final ProfileBuilder setBio(String bio) {
        this.bio = bio;
        return this;
    }

    /**
     * Stores the caller's map reference and drops the empty map made by the constructor. Later
     * changes the caller makes to that map are visible through this builder until build runs.
     */
    public final ProfileBuilder setSocialLinks(HashMap socialLinks) {
        this.socialLinks = socialLinks;
        return this;
    }

    public final ProfileBuilder setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
        return this;
    }

    public final ProfileBuilder setStatusCode(int statusCode) {
        this.statusCode = statusCode;
        return this;
    }

    public final ProfileBuilder setOwnerId(String ownerId) {
        this.ownerId = ownerId;
        return this;
    }

    public final ProfileBuilder setCreatedAt(int createdAt) {
        this.createdAt = createdAt;
        return this;
    }

    public final ProfileBuilder setToken(String token) {
        this.token = token;
        return this;
    }

    public final ProfileBuilder setRackspaceId(String rackspaceId) { 
        this.rackspaceId = rackspaceId; 
        return this; 
    }

    public final ProfileBuilder setRackspaceUrl(String rackspaceUrl) { 
        this.rackspaceUrl = rackspaceUrl; 
        return this; 
    }

    public final ProfileBuilder setActive(boolean active) {
        this.active = active;
        return this;
    }

    public final ProfileBuilder setId(String id) {
        this.id = id;
        return this;
    }

    public final ProfileBuilder setObjectId(String objectId) {
        this.objectId = objectId;
        return this;
    }

    public final ProfileBuilder setNickname(String nickname) {
        this.nickname = nickname;
        return this;
    }

    /**
     * Writes the email field, although the setter is named for an email address.
     */
    public final ProfileBuilder setEmailAddress(String email) {
        this.email = email;
        return this;
    }

    public final ProfileBuilder setCompanyName(String companyName) {
        this.companyName = companyName;
        return this;
    }

    public final ProfileBuilder setCountryCode(String countryCode) {
        this.countryCode = countryCode;
        return this;
    }

    public final ProfileBuilder setCity(String city) {
        this.city = city;
        return this;
    }

    public final ProfileBuilder setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
        return this;
    }

    public final ProfileBuilder setPicture(String picture) {
        this.picture = picture;
        return this;
    }

    public final ProfileBuilder setImageId(String imageId) {
        this.imageId = imageId;
        return this;
    }

    public final ProfileBuilder setRole(int role) {
        this.role = role;
        return this;
    }

    public final ProfileBuilder setOpenProfile(String openProfile) {
        this.openProfile = openProfile;
        return this;
    }

    public final ProfileBuilder setTinyImageUrl(String tinyImageUrl) {
        this.tinyImageUrl = tinyImageUrl;
        return this;
    }

    public final ProfileBuilder setLargeImageUrl(String largeImageUrl) {
        this.largeImageUrl = largeImageUrl;
        return this;
    }

    /**
     * The setter spells XLarge with capitals, while the field it writes is xlargeImageUrl.
     */
    public final ProfileBuilder setXLargeImageUrl(String xlargeImageUrl) {
        this.xlargeImageUrl = xlargeImageUrl;
        return this;
    }

    public final ProfileBuilder setTermsAccepted(boolean termsAccepted) {
        this.termsAccepted = termsAccepted;
        return this;
    }

    /** A picture picked on this device, sent with the profile. */
    public final ProfileBuilder setImagePath(String imagePath) {
        this.imagePath = imagePath;
        return this;
    }
}
