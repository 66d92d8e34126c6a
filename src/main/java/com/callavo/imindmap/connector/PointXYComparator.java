/*
 * Orders points by ascending x and then ascending y, the lexicographic order that the convex
 * hull's monotone chain needs; for example (1,5) precedes (1,7), which precedes (2,0).
 */
package com.callavo.imindmap.connector;

import android.graphics.PointF;

import com.callavo.imindmap.layout.geometry.ConvexHull;

import java.util.Comparator;

final class PointXYComparator implements Comparator
{
    private ConvexHull hull;
    
    PointXYComparator(final ConvexHull hull) {
        this.hull = hull;
    }
    
    public final int compare(final Object o, final Object o2) {
        final PointF first = (PointF)o;
        final PointF second = (PointF)o2;
        if (first.x < second.x) {
            return -1;
        }
        if (first.x > second.x) {
            return 1;
        }
        if (first.y < second.y) {
            return -1;
        }
        if (first.y > second.y) {
            return 1;
        }
        return 0;
    }
}
