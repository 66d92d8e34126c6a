/*
 * Draws an ImageShape by scaling a bitmap, decoded once from a file in the constructor, into the
 * shape's bounds, or draws a white rounded box with a green border when no bitmap could be loaded.
 */
package com.callavo.imindmap.render;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.Log;

import com.callavo.imindmap.shape.ImageShape;
import com.callavo.imindmap.shape.Shape;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public final class ImageRenderer implements Renderer
{
	private final transient Paint paint;
	private transient Bitmap bitmap;

	public ImageRenderer(String filename)
	{
		this.paint = new Paint();
		this.paint.setStyle(Paint.Style.STROKE);
		this.paint.setAntiAlias(true);
		
		// A null name, an absent file or a decoding failure leaves bitmap null; an IOException is
		// only logged.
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
					Log.e("ImageRenderer", "Failed to decode image stream " + e);
				}
			}
		}
	}

	@Override
    public final void draw(final Canvas canvas, final Shape shape)
	{
		// The shape must be an ImageShape or the cast throws; a null bounds rectangle draws
		// nothing.
		RectF bounds = ((ImageShape)shape).getBounds();
		if (bounds != null)
		{
			// Save paint colour
			int paintColor = this.paint.getColor();

			if (this.bitmap == null)
			{
				// Create default box
				this.paint.setColor(Color.WHITE);
				this.paint.setStyle(Paint.Style.FILL);
				canvas.drawRoundRect(bounds, 5, 5, this.paint);
				this.paint.setColor(Color.GREEN);
				this.paint.setStyle(Paint.Style.STROKE);
				canvas.drawRoundRect(bounds, 5, 5, this.paint);
			}
			else
			{
				// Draw bitmap
				this.paint.setColor(Color.BLACK);
				// A null source rectangle takes the whole bitmap, which is stretched to the
				// bounds, so its aspect ratio is not kept.
				canvas.drawBitmap(this.bitmap, null, bounds, this.paint);
			}

			// The paint will be reused, so restore its colour
			this.paint.setColor(paintColor);
		}
	}
}
