package com.callavo.imindmap.user.entitlements.data;

import java.io.Serializable;

/**
 * A product the user bought once and keeps, such as a template pack or Plus.
 */
public final class NonConsumable implements Serializable {

    /**
     * Fixed serialization version, so stored instances stay readable only while the field layout
     * stays compatible.
     */
    private static final long serialVersionUID = 1L;
    private String productId;

    public NonConsumable(String productId) {
        this.productId = productId;
    }

    public final String getProductId() {
        return productId;
    }
}
