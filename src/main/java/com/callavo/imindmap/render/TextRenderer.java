/*
 * Writes a fixed string centred in a TextShape's bounds, as one line when it fits the width and
 * otherwise as lines from LineSplitter stacked one text size apart.
 */
package com.callavo.imindmap.render;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.common.text.LineSplitter;
import com.callavo.imindmap.data.TypefaceCache;
import com.callavo.imindmap.shape.Shape;
import com.callavo.imindmap.shape.TextShape;

public final class TextRenderer implements Renderer
{

	private final transient Paint paint;
	private final transient String text;

	public TextRenderer(String text, int colour, int size, String font,
			int style)
	{
		this.text = text;
		this.paint = new Paint();
		this.paint.setColor(colour);
		this.paint.setStyle(Paint.Style.STROKE);
		this.paint.setAntiAlias(true);
		this.paint.setTypeface(TypefaceCache.getStyledTypeface(font, style));
		this.paint.setTextSize(size);
		this.paint.setTextAlign(Paint.Align.CENTER);
	}

	@Override
	public final void draw(final Canvas canvas, final Shape shape)
	{
		RectF bounds = ((TextShape) shape).getBounds();
		if (bounds != null)
		{
			// The count of leading characters that fit the width serves both as the one-line test
			// and as the split point passed to LineSplitter.
			int nextChar = paint.breakText(text, true, bounds.width(), null);
			if (nextChar == text.length())
			{
				canvas.drawText(text, bounds.centerX(),
						bounds.centerY() + ((float)(paint.getTextSize() / 2.0)), paint);
			}
			else
			{
				String lines[] = LineSplitter.split(nextChar, text);
				// If splitting still yields one line, the full text is drawn unwrapped, even
				// though it is wider than the bounds.
				if (lines.length == 1)
				{
					canvas.drawText(text, bounds.centerX(), 
        					bounds.centerY() + ((float)(paint.getTextSize() / 2.0)), paint);	
				}
				else
				{
					// With 2 lines at size 20 and centre 50, y starts at 30 and the baselines fall
					// at 50 and 70.
					float y = bounds.centerY()
							- (paint.getTextSize() * (lines.length - 1));
					for (int i = 0; i < lines.length; i++, y += paint
							.getTextSize())
					{
						canvas.drawText(lines[i], bounds.centerX(), y
								+ paint.getTextSize(), paint);
					}
				}
			}
		}
	}
}
