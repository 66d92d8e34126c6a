/*
 * Contract for drawing one Shape onto an Android Canvas.
 */
package com.callavo.imindmap.render;

import android.graphics.Canvas;

import com.callavo.imindmap.shape.Shape;

public interface Renderer
{
    void draw(Canvas canvas, Shape shape);
}
