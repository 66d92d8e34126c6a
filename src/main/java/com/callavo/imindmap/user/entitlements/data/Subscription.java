package com.callavo.imindmap.user.entitlements.data;

import java.io.Serializable;
import java.util.Date;

/**
 * A subscription the user holds for an app, valid until its expiry date.
 */
public final class Subscription implements Serializable {

    private static final long serialVersionUID = 1L;
    private String appId;
    /**
     * Keeps the caller's Date object as given, and getExpiryDate returns that same object.
     */
    private Date expiryDate;

    public Subscription(String appId, Date expiryDate) {
        this.appId = appId;
        this.expiryDate = expiryDate;
    }

    public final String getAppId() {
        return appId;
    }

    public final Date getExpiryDate() {
        return expiryDate;
    }
}
