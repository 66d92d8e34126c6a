package com.callavo.imindmap.data;

import android.graphics.Color;
import android.graphics.Paint;

/**
 * Default Paint object for the application.
 *
 */
public final class PaintDefaults {

    /**
     * Default style paint constant and multi-use.
     */
    public static final Paint defaultPaint = new Paint();

    /**
     * Default colour.
     */
    public static final int highlightColor;
    
    private PaintDefaults() {
    }
    
    /**
     * Default colours initialised in this static constructor.
     */
    static {
        // The shared Paint is changed by any caller who sets a value on it; these defaults apply
        // only until that happens.
        defaultPaint.setColor(Color.GRAY);
        defaultPaint.setStyle(Paint.Style.FILL);
        defaultPaint.setAntiAlias(true);
        
        // Opaque cyan in #AARRGGBB form.
        highlightColor = Color.parseColor("#FF00FFFF");
    }
}
