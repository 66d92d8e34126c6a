/*
 * Single-method callback that reports whether an operation finished successfully.
 */
package com.callavo.imindmap.dialogs;

public interface ResultCallback {
    public void onFinished(boolean result);
}
