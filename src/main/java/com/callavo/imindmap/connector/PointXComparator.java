/*
 * Orders points by ascending x only, so equal x compares as 0 and a stable sort such as
 * Collections.sort keeps those points in input order.
 */
package com.callavo.imindmap.connector;

import android.graphics.PointF;

import java.util.Comparator;

final class PointXComparator implements Comparator
{
    public final int compare(final Object o, final Object o2) {
        final PointF first = (PointF)o;
        final PointF second = (PointF)o2;
        if (first.x < second.x) {
            return -1;
        }
        if (first.x > second.x) {
            return 1;
        }
        return 0;
    }
}
