/*
 * Draws an OutlineShape as a dashed, dotted or solid stroked outline, optionally writes text along
 * its inner path, then fills its lower and upper paths in the line colour when the filled and
 * outlined flags are set. The constructor builds both Paints once, and each draw call reuses them,
 * switching the line paint between stroke and fill.
 */
package com.callavo.imindmap.render;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;

import com.callavo.imindmap.data.TypefaceCache;
import com.callavo.imindmap.shape.OutlineShape;
import com.callavo.imindmap.shape.Shape;

public final class DashedLineRenderer implements Renderer
{
    private final transient boolean outlined;
    private final transient boolean filled;
    private final transient Paint linePaint;
    private final transient Paint textPaint;
    private final transient String text;

    public DashedLineRenderer(String text, int colour, int textColour, int size,
            String font, int style, boolean isOutlined, boolean isFilled,
            String dashStyle)
    {
        this.outlined = isOutlined;
        this.filled = isFilled;
        this.linePaint = new Paint();
        this.linePaint.setColor(colour);
        this.linePaint.setStrokeWidth(2.0f);
        // A null or "dashed" style gives 5px on and 5px off, "dotted" gives 2 on and 4 off, and
        // any other value sets no path effect, so the line is solid.
        if ((dashStyle == null) || dashStyle.equalsIgnoreCase("dashed"))
        {
            this.linePaint.setPathEffect(new DashPathEffect(new float[] { 5, 5 }, 0));
        }
        else if (dashStyle.equalsIgnoreCase("dotted"))
        {
            this.linePaint.setPathEffect(new DashPathEffect(new float[] { 2, 4 }, 0));
        }
        this.linePaint.setAntiAlias(true);

        this.text = text;

        this.textPaint = new Paint();
        this.textPaint.setColor(textColour);
        this.textPaint.setStrokeWidth(2.0f);
        this.textPaint.setAntiAlias(true);
        this.textPaint.setTypeface(TypefaceCache.getStyledTypeface(font, style));
        this.textPaint.setTextSize(size);
    }

    @Override
    public final void draw(final Canvas canvas, final Shape shape)
    {
        // The shape must be an OutlineShape or the cast throws ClassCastException; when the outer
        // path is null nothing at all is drawn, text included.
        final Path path = ((OutlineShape) shape).getOuterPath();
        if ((linePaint != null) && (path != null))
        {
            linePaint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(path, linePaint);
            final Path inner = ((OutlineShape) shape).getInnerPath();
            if ((inner != null))
            {
                canvas.drawTextOnPath(text, inner, 10.0f, 0.0f, textPaint);
            }
            // The paint is switched to FILL only after the outline is stroked, and the next call
            // sets STROKE again first, so every call strokes before it fills.
            linePaint.setStyle(Paint.Style.FILL);
            if (filled)
            {
                canvas.drawPath(((OutlineShape) shape).getLowerPath(),
                        linePaint);
            }
            if (outlined)
            {
                canvas.drawPath(((OutlineShape) shape).getUpperPath(),
                        linePaint);
            }
        }
    }
}
