/*
 * Orders PointF objects by x alone, for sorting, and throws IllegalArgumentException for a null
 * argument.
 */
package com.callavo.imindmap.layout.geometry;

import android.graphics.PointF;

import java.io.Serializable;
import java.util.Comparator;

public final class PointXComparator
    implements Serializable, Comparator
{

    private static final long serialVersionUID = 1L;

    public PointXComparator()
    {
    }

    /**
     * Points with equal x compare as 0 whatever their y, so a stable sort keeps them in their
     * existing order.
     */
    @Override
    public final int compare(Object obj, Object obj1)
    {
        PointF pointf = (PointF)obj;
        PointF pointf1 = (PointF)obj1;
        if (pointf == null)
        {
            throw new IllegalArgumentException();
        }
        if (pointf1 == null)
        {
            throw new IllegalArgumentException();
        }
        int result = 0;
        if (pointf.x < pointf1.x)
        {
            result = -1;
        } else
        if (pointf.x > pointf1.x)
        {
            result = 1;
        }
        return result;
    }
}
