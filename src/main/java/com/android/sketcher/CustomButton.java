/*
 * An image button that shows one of two bitmaps depending on whether it is enabled.
 * setEnabledImage and setDisabledImage copy their sources into new ARGB_8888 bitmaps, and
 * setEnabled then shows the matching copy. Both images are expected to be set before setEnabled is
 * called, since until then the fields are null.
 */
package com.android.sketcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class CustomButton extends ImageButton {
    private Bitmap enabledImage;
    private Bitmap disabledImage;
    /**
     * Scratch buffer shared by both setters and reallocated to the source size on each call.
     */
    private int[] pixels;
    
    public CustomButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public final void setEnabledImage(Bitmap bitmap){        
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        pixels = new int[width * height];

        // get pixels array from source
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);        
        // Copying through the int array makes a new ARGB_8888 bitmap, whatever the source bitmap's
        // config.
        enabledImage = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
    
    public final void setDisabledImage(Bitmap bitmap){        
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        pixels = new int[width * height];

        // get pixels array from source
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);        
        disabledImage = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
    
    @Override
    public void setEnabled(boolean isEnabled){
        // The enabled state is updated first, then the image for that state is shown.
        super.setEnabled(isEnabled);
        if (isEnabled) {
            setImageBitmap(enabledImage);
        } else {
            setImageBitmap(disabledImage);
        }
    }
}
