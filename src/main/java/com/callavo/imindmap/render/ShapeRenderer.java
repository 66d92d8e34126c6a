/*
 * Draws a PathShape in a fill colour with a stroked border of the given width. The
 * case-insensitive shape name chooses between a plain rectangle, a rounded rectangle with 5px
 * corners, or the shape's own path. In every branch the fill is painted before the stroke, so the
 * border stays visible on top.
 */
package com.callavo.imindmap.render;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.callavo.imindmap.shape.PathShape;
import com.callavo.imindmap.shape.Shape;

public final class ShapeRenderer implements Renderer
{
    private final transient String shape;
    private final transient Paint fillPaint;
    private final transient Paint strokePaint;

    public ShapeRenderer(int fillColour, int strokeColour, float strokeWidth, String shape)
    {
        this.shape = shape;
        this.fillPaint = new Paint();
        this.fillPaint.setColor(fillColour);
        this.fillPaint.setStyle(Paint.Style.FILL);
        this.fillPaint.setAntiAlias(true);
        this.strokePaint = new Paint();
        this.strokePaint.setColor(strokeColour);
        this.strokePaint.setStrokeWidth(strokeWidth);
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setAntiAlias(true);
    }
    
    @Override
    public final void draw(Canvas canvas, Shape shape)
    {
        // Only the two rectangle names use the bounds; any other name falls through to the path
        // branch.
        if (this.shape.equalsIgnoreCase("rectangle") || this.shape.equalsIgnoreCase("rounded_rectangle"))
        {
            // The shape must be a PathShape in both branches, or the cast throws
            // ClassCastException.
            RectF bounds = ((PathShape)shape).getBounds();
            if (bounds != null)
            {
                if (this.shape.equalsIgnoreCase("rounded_rectangle"))
                {
                    canvas.drawRoundRect(bounds, 5, 5, fillPaint);
                    canvas.drawRoundRect(bounds, 5, 5, strokePaint);
                }
                else
                {
                    canvas.drawRect(bounds, fillPaint);
                    canvas.drawRect(bounds, strokePaint);
                }
            }
        }
        else
        {
            final Path path = ((PathShape)shape).getPath();
            if ((path != null) && !path.isEmpty())
            {
                canvas.drawPath(path, fillPaint);
                canvas.drawPath(path, strokePaint);
            }
        }
    }
}
