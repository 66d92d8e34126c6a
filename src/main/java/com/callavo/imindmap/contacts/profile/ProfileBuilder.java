package com.callavo.imindmap.contacts.profile;

import java.util.HashMap;

/**
 * Fluent builder for Profile: email and password are required up front, and every setter returns
 * this so calls chain. Fields stay package-private so the Profile constructor can read them.
 */
public final class ProfileBuilder {

    String rackspaceId;

    String rackspaceUrl;

    String ownerId;

    String token;

    int createdAt;

    String email;

    String password;

    String phone;

    String firstName;

    String lastName;

    String bio;

    String dateOfBirth;

    String gender;

    String statusType;

    String statusMessage;

    String website;

    String twitter;

    String facebook;

    String linkedIn;

    String avatarUrl;

    String location;

    boolean active;

    int statusCode;

    HashMap socialLinks;
    
    /**
     * socialLinks starts as an empty map, so build() without setSocialLinks yields an empty map
     * rather than null.
     */
    public ProfileBuilder(String email, String password) {
        this.email = email;
        this.password = password;
        socialLinks = new HashMap();
    }
    
    /**
     * Each call creates a new Profile from the builder's current field values.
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

    public final ProfileBuilder setGender(String gender) {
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
     * Stores the given map itself, replacing the default empty one; passing null leaves
     * socialLinks null.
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
}
