package com.android.sketcher.buffer;

/**
 * One edit kept in the undo history.
 */
public class BufferItem {
    /**
     * Set from the constructor argument. Subclasses take it as a parameter.
     */
    public BufferType type;

    /** Display angle (the application's lastOffset) at which the edit was recorded. */
    public int lastOffset;

    public BufferItem(BufferType type) {
        this.type = type;
    }
}
