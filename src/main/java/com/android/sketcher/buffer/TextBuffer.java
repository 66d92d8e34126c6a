package com.android.sketcher.buffer;

import android.graphics.Point;
import android.text.TextPaint;

import java.util.ArrayList;

/**
 * A committed text block: its lines, anchor, paint and angle.
 */
public class TextBuffer extends BufferItem {
    public Point position;
    public Point offset;
    public TextPaint paint;
    /**
     * A raw ArrayList, so the compiler does not check the type of the lines.
     */
    public ArrayList lines;
    public int lineHeight;
    /** Angle of the text in degrees. */
    public float rotation;

    public TextBuffer(BufferType type) {
        super(type);
    }
}
