/*
 * Computes the convex hull of a list of PointF in the constructor and keeps it for getPoints. The
 * input is copied and sorted by x then y. A lower chain and an upper chain are grown with
 * right-turn checks, and the two are joined. Lists of fewer than three points come back sorted but
 * otherwise unchanged.
 */
package com.callavo.imindmap.connector;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class ConvexHull
{
    private List points;
    private final Comparator pointComparator;
    
    public ConvexHull(final List list) {
        this.points = null;
        this.pointComparator = new PointXYComparator(this);
        this.points = this.computeHull(list);
    }
    
    public final List getPoints() {
        return this.points;
    }
    
    /**
     * Sign of the cross product of p1→p2 and p1→p3; it is true only when negative, so collinear
     * points do not count. For (0,0), (1,0), (1,-1) it is -1.
     */
    private static boolean isRightTurn(final PointF p1, final PointF p2, final PointF p3) {
        return (double)(p2.x * p3.y + p1.x * p2.y + p1.y * p3.x) - (p2.y * p3.x + p1.x * p3.y + p1.y * p2.x) < 0.0;
    }
    
    // Monotone chain: the lower hull is built left to right, then the upper hull right to left.
    private List computeHull(final List list) {
        final ArrayList<Object> sorted = new ArrayList<Object>(list.size());
        sorted.addAll(list);
        Collections.sort(sorted, this.pointComparator);
        if (list.size() >= 3) {
            final ArrayList<Object> lower = new ArrayList<Object>(sorted.size());
            lower.add(0, sorted.get(0));
            lower.add(1, sorted.get(1));
            int i = 2;
            int lowerCount = 2;
            while (i < sorted.size()) {
                // Drops the last chain point while it makes no right turn with the new point. add
                // inserts at lowerCount instead of overwriting, so entries past lowerCount are
                // stale.
                while (lowerCount >= 2) {
                    if (isRightTurn((PointF)lower.get(lowerCount - 2), (PointF)lower.get(lowerCount - 1), (PointF)sorted.get(i))) {
                        break;
                    }
                    --lowerCount;
                }
                lower.add(lowerCount++, sorted.get(i));
                ++i;
            }
            final ArrayList<Object> upper = new ArrayList<Object>(sorted.size());
            upper.add(0, sorted.get(sorted.size() - 1));
            upper.add(1, sorted.get(sorted.size() - 2));
            int upperCount = 2;
            int upperTop = 2;
            for (int j = sorted.size() - 3; j >= 0; --j) {
                while (upperTop >= 2) {
                    if (isRightTurn((PointF)upper.get(upperTop - 2), (PointF)upper.get(upperTop - 1), (PointF)sorted.get(j))) {
                        break;
                    }
                    --upperTop;
                }
                upper.add(upperTop++, sorted.get(j));
                upperCount = upperTop;
            }
            // Skips the upper chain's first and last points, the rightmost and leftmost sorted
            // points, which the lower chain already holds.
            for (int k = 1; k < upperCount - 1; ++k) {
                lower.add(lowerCount++, upper.get(k));
            }
            // Copies only the first lowerCount entries, the live part of the joined chain.
            final ArrayList points = new ArrayList<Object>(lowerCount);
            for (int l = 0; l < lowerCount; ++l) {
                points.add(l, lower.get(l));
            }
            return points;
        }
        return sorted;
    }
}
