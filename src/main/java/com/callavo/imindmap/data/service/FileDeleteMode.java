/*
 * Chooses whether deleteFile sends a file to trash or removes it permanently.
 */
package com.callavo.imindmap.data.service;

public enum FileDeleteMode {
    TRASH,
    PERMANENT
}
