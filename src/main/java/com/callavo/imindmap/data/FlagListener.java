package com.callavo.imindmap.data;

/**
 * Listener for changed flags.
 * 
 */
public interface FlagListener {
    /**
     * When a flagged setting changes.
     * @param created True if the flag was set (created)
     */
    void onFlagChanged(boolean created);
}
