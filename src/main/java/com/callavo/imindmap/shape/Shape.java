package com.callavo.imindmap.shape;

import android.graphics.RectF;

/**
 * Bounds may be null if a shape's bounds were never set.
 */
public interface Shape {

    /**
     * @return the shape bounding box
     */
    public abstract RectF getShapeBounds();

}
