/*
 * Finds where two polylines, each a list of PointF, cross. Each segment of the first list is
 * tested against each segment of the second by intersecting the lines through them, then checking
 * that the crossing lies inside both segments. Each accepted crossing is returned as a new float
 * pair {x, y}, ordered by the first list's segments and then the second's.
 */
package com.callavo.imindmap.layout.geometry;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

public final class LineIntersections
{

    private LineIntersections()
    {
    }

    /**
     * A list with fewer than two points forms no segment, so the result is empty. For parallel
     * segments x comes out infinite, which the range checks turn to NaN, or NaN directly, so
     * neither case is added.
     */
    public static List findIntersections(List line, List otherLine)
    {
        List intersections = new ArrayList();
        for (int i = 0; i < line.size() - 1; i++)
        {
            for (int j = 0; j < otherLine.size() - 1; j++)
            {
                float segment[] = {
                    ((PointF)line.get(i)).x, ((PointF)line.get(i)).y, ((PointF)line.get(i + 1)).x, ((PointF)line.get(i + 1)).y
                };
                float otherSegment[] = {
                    ((PointF)otherLine.get(j)).x, ((PointF)otherLine.get(j)).y, ((PointF)otherLine.get(j + 1)).x, ((PointF)otherLine.get(j + 1)).y
                };
                // Nudge vertical segments so the slopes stay finite
                if (segment[0] == segment[2])
                {
                    // The vertical segment now leans one unit in x over its height, and its
                    // crossing is computed against that slanted line.
                    segment[2] += 1.0F;
                }
                if (otherSegment[0] == otherSegment[2])
                {
                    otherSegment[2] += 1.0F;
                }
                float slope = (segment[1] - segment[3]) / (segment[0] - segment[2]);
                float otherSlope = (otherSegment[1] - otherSegment[3]) / (otherSegment[0] - otherSegment[2]);
                float startX = segment[0];
                float startY = segment[1];
                // Crossing point of the two lines through the segments
                float x = (otherSegment[0] * -otherSlope + otherSegment[1] + slope * startX - startY) / (slope - otherSlope);
                // For (0,0)-(10,10) against (0,10)-(10,0), the slopes are 1 and -1, so x = 10 / 2
                // = 5 and y = 5. That point lies inside both segments and is kept.
                float y = (x - startX) * slope + startY;
                float point[] = {x, y};
                if (segment[0] == segment[2] && otherSlope == 0.0F && (otherSegment[0] > segment[0] && otherSegment[2] < segment[0] || otherSegment[0] < segment[0] && otherSegment[2] > segment[0]))
                {
                    x = segment[0];
                    y = otherSegment[1];
                } else
                if (otherSegment[0] == otherSegment[2] && slope == 0.0F && (segment[0] > otherSegment[0] && segment[2] < otherSegment[0] || segment[0] < otherSegment[0] && segment[2] > otherSegment[0]))
                {
                    x = otherSegment[0];
                    y = segment[1];
                }
                // x and y are tested separately, and a NaN left in either one drops the point at
                // the end.
                if (!Float.isNaN(x) && !Float.isNaN(y))
                {
                    // Keep the crossing only where it lies within both segments
                    if (segment[0] > segment[2] && x < segment[0] && x > segment[2]
                            || segment[0] < segment[2] && x > segment[0] && x < segment[2]
                            || Math.abs(segment[0] - segment[2]) < 1e-06 && Math.abs(x - segment[0]) < 1e-06)
                    {
                        // The range tests are strict, so a crossing exactly at a segment's end x
                        // is rejected, unless that segment's ends share an x within 1e-06.
                        if (!Double.isNaN(x)
                                && !(otherSegment[0] > otherSegment[2] && x < otherSegment[0] && x > otherSegment[2])
                                && !(otherSegment[0] < otherSegment[2] && x > otherSegment[0] && x < otherSegment[2])
                                && !(Math.abs(otherSegment[0] - otherSegment[2]) < 1e-06 && Math.abs(x - otherSegment[0]) < 1e-06))
                        {
                            x = Float.NaN;
                        }
                    } else
                    {
                        x = Float.NaN;
                    }
                    if (segment[1] > segment[3] && y < segment[1] && y > segment[3]
                            || segment[1] < segment[3] && y > segment[1] && y < segment[3]
                            || Math.abs(segment[1] - segment[3]) < 1e-06 && Math.abs(y - segment[1]) < 1e-06)
                    {
                        // The y test mirrors the x test. For a horizontal segment, the computed y
                        // equals its own y exactly, so its tolerance clause passes.
                        if (!Double.isNaN(y)
                                && !(otherSegment[1] > otherSegment[3] && y < otherSegment[1] && y > otherSegment[3])
                                && !(otherSegment[1] < otherSegment[3] && y > otherSegment[1] && y < otherSegment[3])
                                && !(Math.abs(otherSegment[1] - otherSegment[3]) < 1e-06 && Math.abs(y - otherSegment[1]) < 1e-06))
                        {
                            y = Float.NaN;
                        }
                    } else
                    {
                        y = Float.NaN;
                    }
                }
                point[0] = x;
                point[1] = y;
                if (!Float.isNaN(point[0]) && !Float.isNaN(point[1]))
                {
                    intersections.add(point);
                }
            }
        }
        return intersections;
    }
}
