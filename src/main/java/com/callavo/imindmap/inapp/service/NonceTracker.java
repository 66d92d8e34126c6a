package com.callavo.imindmap.inapp.service;

import java.security.SecureRandom;
import java.util.HashSet;

/**
 * Helper Class to track nonce for In-App Billing operations.
 */
public final class NonceTracker {
    /**
     * Static and unsynchronised, so the nonces live only as long as the process and are meant to
     * be used from one thread.
     */
    private static HashSet nonces = new HashSet();
    private static final SecureRandom random = new SecureRandom();
    
    /**
     * Return a pseudo-random 64-bit integer to be used as a nonce in the
     * various IAP requests.
     *
     * @return {@link Long}
     */
    public static long nextNonce() {
        // SecureRandom makes the nonce hard to predict, so a reply cannot name one it was not
        // given.
        long nonce = random.nextLong();
        nonces.add(nonce);
        return nonce;
    }

    /**
     * Remove a nonce.
     * 
     * @param nonce Long
     */
    public static void forget(final long nonce) {
        nonces.remove(nonce);
    }

    /**
     * Check for the existence of a nonce.
     * 
     * @param nonce Long
     * @return boolean
     */
    public static boolean isKnown(final long nonce) {
        return nonces.contains(nonce);
    }
}
