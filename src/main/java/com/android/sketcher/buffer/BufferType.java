package com.android.sketcher.buffer;

/**
 * Kind of a recorded edit, which tells the history how to replay it.
 */
public enum BufferType {
    /**
     * Each BufferItem carries one of these in its type field.
     */
    QUADCURVE_BUFFER, ERASER_BUFFER, TEXT_BUFFER
}
