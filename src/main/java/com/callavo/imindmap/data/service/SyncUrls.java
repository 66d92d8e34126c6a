/*
 * Server base address from the imindmap.server system property, else a default.
 */
package com.callavo.imindmap.data.service;

public final class SyncUrls {
    public static String baseUrl = System.getProperty("imindmap.server", "https://eu.filesync.example");
}
