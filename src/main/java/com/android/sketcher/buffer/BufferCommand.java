package com.android.sketcher.buffer;

import android.graphics.Paint;
import android.graphics.Path;

/**
 * A path drawn with its own paint, such as an eraser stroke.
 */
public class BufferCommand extends BufferItem {
    /**
     * Drawn with its own paint rather than with a brush bitmap.
     */
    public Path path;
    public Paint paint;

    public BufferCommand(BufferType type) {
        super(type);
    }
}
