package com.android.sketcher.buffer;

import android.graphics.Bitmap;

import com.android.sketcher.TimedPoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A brush stroke: the point lists of its curve pieces and the tinted brush bitmap they were drawn
 * with.
 */
public class QuadCurveBuffer extends BufferItem {
    /**
     * Each element holds one curve piece's points. Single calls are synchronized, but iterating
     * still needs a lock on the list.
     */
    public List<TimedPoint[]> strokes = Collections.synchronizedList(new ArrayList<TimedPoint[]>());
    public Bitmap bitmap;
    public int color;
    public boolean started;
    public boolean rasterized;

    public QuadCurveBuffer(BufferType type) {
        super(type);
    }
}
