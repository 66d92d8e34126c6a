/*
 * Holds a fixed array of eight PointF objects, all created up front, together with the
 * BezierStroker that owns it.
 */
package com.android.sketcher;

import android.graphics.PointF;

public final class PointBuffer {
    private BezierStroker owner;
    public PointF[] points;

    public PointBuffer(BezierStroker parent) {
        owner = parent;
        points = new PointF[8];
        for (int i = 0; i < points.length; i++) {
            points[i] = new PointF();
        }
    }
}
