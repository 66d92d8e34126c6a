package com.android.sketcher;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Brush bitmaps tinted to one colour, with widths 8 to 50 px, where index = width - 8.
 */
public final class BrushCache {
    private int scaledWidth;
    private int scaledHeight;
    private int[] scaledPixels;
    private int maxSize = 50;
    public static final int BRUSH_SIZE_MIN = 8;
    private int currentSize = BRUSH_SIZE_MIN;
    private Bitmap baseBitmap;

    private List bitmaps = Collections.synchronizedList(new ArrayList());

    public final void clear() {
        bitmaps.clear();
    }
    
    public final void buildBrushes(Bitmap base, int color) {
        bitmaps.clear();
        // The base width and bitmap are stored so that rebuildForColor can rebuild from the original base.
        currentSize = base.getWidth();
        baseBitmap = base;
        for (int scaleFactor = BRUSH_SIZE_MIN; scaleFactor <= maxSize; scaleFactor++) {
            scaledWidth = scaleFactor;
            // Keeps the aspect ratio. Example: a 100x50 base at width 8 gives a height of 4.
            scaledHeight = ((base.getHeight() * scaleFactor) / base.getWidth());
            scaledPixels = new int[scaledWidth * scaledHeight];
            Bitmap flatBrush = Bitmap.createScaledBitmap(base, scaledWidth, scaledHeight, true);
            
            // Pull the pixel data from the Bitmap
            flatBrush.getPixels(scaledPixels, 0, scaledWidth, 0, 0, scaledWidth, scaledHeight);

            // Bitmap iterator
            // This will be used to traverse the 2d bitmap
            List bitmapCache = bitmaps;
            int penWidth = scaledWidth;
            int penHeight = scaledHeight;
            int pushRed = Color.red(color);
            int pushGreen = Color.green(color);
            int pushBlue = Color.blue(color);
            int alpha;
            int i = 0;

            for (int y = 0; y < penHeight; ++y)
                for (int x = 0; x < penWidth; ++x) {
                    alpha = Color.alpha(scaledPixels[i]);

                    // a transparent pixel in a brush-texture should be ignored
                    if (alpha != 0) {
                        scaledPixels[i] = Color.argb(alpha, pushRed, pushGreen, pushBlue);
                    }
                    ++i;
                }
            bitmapCache.add(Bitmap.createBitmap(scaledPixels, penWidth, penHeight, Bitmap.Config.ARGB_8888));
        }
    }
    
    public final void rebuildForColor(int color) {
        if (bitmaps.size() != 0) {
            // Rebuilds from the original base so that every size keeps its full detail.
            Bitmap flatBrush = baseBitmap;
            buildBrushes(flatBrush, color);
        }
    }
    
    /**
     * size is a list index, not a pixel width: index 0 is the 8 px brush.
     */
    public final Bitmap getBitmap(int size) {
        return (Bitmap)bitmaps.get(size);
    }
}
