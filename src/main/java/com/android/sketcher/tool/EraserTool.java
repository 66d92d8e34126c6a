package com.android.sketcher.tool;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

/**
 * Tool that clears pixels along the touch path instead of painting.
 */
public final class EraserTool extends PaintTool {

    /**
     * the last x point on the stroke
     */
    int lastX = 0;

    /**
     * the last y point on the stroke
     */
    int lastY = 0;

    /**
     * the path being erased from the screen
     */
    Path erasePath = new Path();

    /**
     * Constructor that sets up an anti-aliased clearing paint
     * 
     * @param context
     *            - the application context
     */
    public EraserTool(final Context context) {
        // The base constructor sets up the stroke paint first; the settings below override it.
        super(context);

        touchListener = new EraserTouchListener(this);

        // Now set Paint values that are unique to EraserTool
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(Color.TRANSPARENT);
        // CLEAR mode removes pixels, so the transparent color only matters for the paint's own
        // state.
        paint.setXfermode(
                new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        // Makes the base class tint this tool's bitmap white and ignore canvas color changes.
        eraseMode = true;
    }
}
