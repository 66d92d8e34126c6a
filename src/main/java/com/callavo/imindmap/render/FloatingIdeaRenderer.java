/*
 * Draws an IdeaShape either as an image loaded from a file or, when no image is available, as a
 * white rounded box with a green border, then writes the text centred in the shape's bounds. The
 * image is decoded once in the constructor and kept in the bitmap field. The single paint is
 * borrowed for the box and its colour restored, so the text still uses the configured colour.
 */
package com.callavo.imindmap.render;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.Log;

import com.common.text.LineSplitter;
import com.callavo.imindmap.data.TypefaceCache;
import com.callavo.imindmap.shape.IdeaShape;
import com.callavo.imindmap.shape.Shape;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public final class FloatingIdeaRenderer implements Renderer
{
    private final transient Paint paint;
    private final transient String text;
    private transient Bitmap bitmap;

    public FloatingIdeaRenderer(String filename, String text, int colour,
    		int size, String font, int style)
    {
        this.text = text;

        this.paint = new Paint();
        this.paint.setColor(colour);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setAntiAlias(true);
        this.paint.setTypeface(TypefaceCache.getStyledTypeface(font,
        		style));
        this.paint.setTextSize(size);
        this.paint.setTextAlign(Paint.Align.CENTER);

        // When the name is null, the file is absent or decoding fails, bitmap stays null and draw
        // falls back to the default box; an IOException is logged rather than thrown.
        if (filename != null)
        {
            File file = new File(filename);
            if (file.exists())
            {
                // Create bitmap
                try
                {
                    FileInputStream in = new FileInputStream(file);
                    try
                    {
                        bitmap = BitmapFactory.decodeStream(in);
                    }
                    finally
                    {
                        in.close();
                    }
                }
                catch (IOException e)
                {
                    Log.e("FloatingIdeaRenderer",
                            "Failed to decode image stream " + e);
                }
            }
        }
    }

    @Override
    public final void draw(final Canvas canvas, final Shape shape)
    {
        RectF bounds = ((IdeaShape) shape).getBounds();
        if (bounds != null)
        {
            // Save paint colour
            int paintColor = this.paint.getColor();

            if (bitmap == null)
            {
                // Create default box
                paint.setColor(Color.WHITE);
                paint.setStyle(Paint.Style.FILL);
                canvas.drawRoundRect(bounds, 5, 5, paint);
                paint.setColor(Color.GREEN);
                paint.setStyle(Paint.Style.STROKE);
                canvas.drawRoundRect(bounds, 5, 5, paint);
            }
            else
            {
                // Draw bitmap
            	paint.setColor(Color.BLACK);
                canvas.drawBitmap(bitmap, null, bounds, paint);
            }

            // The paint will be reused, so restore its colour
            paint.setColor(paintColor);
            
            // breakText counts how many leading characters fit within the bounds width; when all
            // of them fit, the text is drawn as one line with its baseline half a text size below
            // the centre.
            int nextChar = paint.breakText(text, true, 
    				bounds.width(), null);
    		if ( nextChar == text.length())
    		{
    			canvas.drawText(text, bounds.centerX(), 
    					bounds.centerY() + ((float)(paint.getTextSize() / 2.0)), paint);
    		}
    		else 
    		{
    			// The fit count is the split point handed to LineSplitter; if that still yields
    			// one line, the whole text is drawn unwrapped although it is wider than the
    			// bounds.
    			String lines[] = LineSplitter.split(nextChar, text);
    			if (lines.length == 1)
    			{
    				canvas.drawText(text, bounds.centerX(), 
        					bounds.centerY() + ((float)(paint.getTextSize() / 2.0)), paint);	
    			}
    			else
    			{
    				// For n lines the first baseline is centreY minus textSize times (n - 1), plus
    				// one textSize, and each next line is one textSize lower; for example 3 lines
    				// at size 20 with centreY 100 give baselines at 80, 100 and 120.
    				float y = bounds.centerY() - (paint.getTextSize() * (lines.length - 1));
	    			for (int i = 0; i < lines.length; i++, y+=paint.getTextSize())
	    			{
	    				canvas.drawText(lines[i], bounds.centerX(), 
	        					y + paint.getTextSize(), paint);	
	    			}
    			}
    		}
        }
    }
}
