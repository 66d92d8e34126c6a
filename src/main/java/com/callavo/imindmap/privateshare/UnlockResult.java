/*
 * Outcomes of FileLockClient.releaseLock: SUCCESS for HTTP 204, the others from server codes.
 */
package com.callavo.imindmap.privateshare;

public enum UnlockResult {
    SUCCESS,
    ERROR,
    FILE_ID_NOT_SPECIFIED,
    FILE_ID_FORMAT_INVALID,
    UNABLE_TO_RETRIEVE_FILE_INFO,
    USER_DOES_NOT_OWN_LOCK,
    UNABLE_TO_FIND_LOCK
}
