/*
 * Sorts points by the angle angleBetween gives them around a fixed origin, largest angle first;
 * PathTracer uses it to sweep through a point's neighbours in turn.
 */
package com.callavo.imindmap.connector;

import android.graphics.PointF;

import java.util.Comparator;

// Orders points by their bearing around the origin, largest angle first.
final class AngleComparator implements Comparator
{
    /**
     * Centre that every compared angle is measured from; fixed at construction.
     */
    private final PointF origin;
    
    /**
     * Returns 0 for equal angles; the largest angle comes first.
     */
    @Override
    public final int compare(final Object o, final Object o2) {
        final PointF first = (PointF)o;
        final PointF second = (PointF)o2;
        if (angleBetween(this.origin, first) < angleBetween(this.origin, second)) {
            return 1;
        }
        if (angleBetween(this.origin, first) == angleBetween(this.origin, second)) {
            return 0;
        }
        return -1;
    }
    
    AngleComparator(final PointF origin) {
        this.origin = origin;
    }
    
    /**
     * Result lies in [0, 2π): dx > 0 maps into (0, π), dx < 0 into (π, 2π), and dx of zero gives
     * exactly 0 or π without dividing. From (0,0), the point (-1,0) gets π/2 and (1,0) gets 3π/2.
     */
    private static double angleBetween(final PointF from, final PointF to) {
        final double dx = from.x - to.x;
        final double dy = from.y - to.y;
        double angle;
        if (dx == 0.0) {
            if (dy > 0.0) {
                angle = 3.141592653589793;
            }
            else {
                angle = 0.0;
            }
        }
        else {
            double base;
            if (dx > 0.0) {
                base = 1.5707963267948966;
            }
            else {
                base = 4.71238898038469;
            }
            angle = base + Math.atan(dy / dx);
        }
        return angle;
    }
}
