package com.callavo.imindmap.data.service;

/**
 * Holds the sync service base URL in a mutable static.
 */
public final class SyncUrls {
    public static String baseUrl = "https://eu.filesync.example";
}
