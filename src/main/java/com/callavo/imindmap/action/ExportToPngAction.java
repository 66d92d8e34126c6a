/*
 * Renders the whole map into a PNG file at an optional scale. The map bounds are padded, a bitmap
 * of the scaled size is drawn and compressed into a stream opened on the given path, and the
 * stream is then closed. If the file cannot be opened, the failure is logged and no image is
 * written.
 */
package com.callavo.imindmap.action;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.Log;

import com.callavo.imindmap.MindMapController;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public final class ExportToPngAction extends ToggleableAction
{
      @Override
      public final void perform(final MindMapController editor, Object... params)
      {
          // Requires an output file path, optionally followed by a Float scale
            if (params == null || params.length == 0 || ((params.length != 1 || !(params[0] instanceof String)) && (params.length != 2 || !(params[0] instanceof String) || !(params[1] instanceof Float))))
            {
                // Null, empty or mistyped params end here, for example a Double passed where the
                // Float scale is expected.
                throw new IllegalArgumentException("Must provide parameteres for ExportToPngAction");
            }
            
            float scale = 1.0f;
            
            // The stream is opened before the scale is read; a null result only skips the drawing
            // below.
            FileOutputStream output = openOutputStream(params);

            if (params.length == 2)
            {
                scale = (Float)params[1];
            }

            // The background is refreshed even when the stream is null.
            editor.getScrollingView().getMapLayout().refreshBackground();

            if (output != null)
            {

                RectF mapBounds = editor.getMapBounds();
                
                // Adds a 50-unit margin on every side, so a 400 by 300 map becomes 500 by 400
                // before scaling.
                mapBounds.set(mapBounds.left - 50f, mapBounds.top - 50f, mapBounds.right + 50f, mapBounds.bottom + 50f);
                

                // The pixel size is the padded size times the scale, truncated to int: at scale 2
                // the 500 by 400 example gives a 1000 by 800 bitmap.
                Bitmap b = Bitmap.createBitmap((int)(mapBounds.width() * scale), (int)(mapBounds.height() * scale), Bitmap.Config.ARGB_8888);
                Canvas c = new Canvas(b);
                
                editor.getScrollingView().getMapLayout().drawInRect(c, scale, mapBounds);

                b.compress(Bitmap.CompressFormat.PNG, 100, output);
                
                // The bitmap's pixel memory is released once the PNG has been written.
                b.recycle();

                try
                {
                    output.close();
                }
                catch (IOException e)
                {
                    // A failed close is only logged; the caller is not told.
                    Log.w(this.getClass().getName(), "Failed to close output file " + e);
                }
            }
      }
      
      /**
       * Returns null instead of throwing when the file cannot be opened, and perform treats that
       * as nothing to write.
       */
      private FileOutputStream openOutputStream(final Object[] params)
      {
          FileOutputStream output;
                  
          try
          {
              output = new FileOutputStream(new File((String)params[0]));
          }
          
          catch (FileNotFoundException e)
          {
              Log.w(this.getClass().getName(), "Failed to access output file " + e);
              
              output = null;
          }
          
          return output;
      }
}
