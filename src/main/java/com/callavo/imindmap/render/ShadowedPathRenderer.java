/*
 * Paints a BranchShape in one of two text modes fixed at construction: boxed draws a white rounded
 * label with wrapped text, otherwise the text runs along the connector path. drawHighlighted does
 * all the work and draw calls it unhighlighted. Both paints are shared across calls, so each
 * temporary change to alpha, style, colour or alignment is either undone at the end or set again
 * before use.
 */
package com.callavo.imindmap.render;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.callavo.imindmap.data.PaintDefaults;
import com.callavo.imindmap.data.TypefaceCache;
import com.callavo.imindmap.model.theme.ThemeManager;
import com.callavo.imindmap.shape.BranchShape;
import com.callavo.imindmap.shape.Shape;

import com.common.text.LineSplitter;

/**
 * Draws a BranchShape's main path, with a shadow when the theme has shadows on, and its
 * text either in a boxed label or along the connector path.
 */
public final class ShadowedPathRenderer implements Renderer
{
	private final transient boolean boxed;
	private final transient String text;
	private final transient Paint textPaint;
	private final transient Paint shapePaint;

	public ShadowedPathRenderer(String text, int colour, int textColour,
			int size, String font, int style, boolean isFilled, boolean boxy)
	{
		this.boxed = boxy;
		this.text = text;
		this.shapePaint = new Paint();
		this.shapePaint.setColor(colour);
		this.shapePaint.setAntiAlias(true);
		this.shapePaint.setStrokeWidth(5.0f);
		if (isFilled)
		{
			this.shapePaint.setStyle(Paint.Style.FILL);
		}
		else
		{
			this.shapePaint.setStyle(Paint.Style.STROKE);
		}

		this.textPaint = new Paint();
		this.textPaint.setColor(textColour);
		this.textPaint.setStrokeWidth(5.0f);
		this.textPaint.setAntiAlias(true);
		this.textPaint.setTypeface(TypefaceCache.getStyledTypeface(font, style));
		this.textPaint.setTextSize(size);

	}

	@Override
    public final void draw(final Canvas canvas, final Shape shape)
	{
		// Draws at the paints' own opacity.
		drawHighlighted(canvas, shape, false);
	}

	public final void drawHighlighted(final Canvas canvas, final Shape shape,
			boolean scan)
	{
		// The current alphas are saved so that a highlighted call, at 140 of 255, can put them
		// back at the end.
		final int shapeAlpha = shapePaint.getAlpha();
		final int textAlpha = textPaint.getAlpha();
		if (scan)
		{
			// Alpha is lowered here and restored at the end, so later plain draws with these
			// paints are unaffected.
			shapePaint.setAlpha(140);
			textPaint.setAlpha(140);
		}

		// Draw the shadowed shape
		final Path path = ((BranchShape) shape).getMainPath();
		if (path != null)
		{
			if (ThemeManager.hasShadows())
			{
				// Draw the shadow, offset from the main shape
				final float f = 4.0f;
				// The canvas is shifted 4px right and down for the shadow and shifted back before
				// the main path is drawn, so the main shape lands on top in its own place.
				canvas.translate(f, f);

				// The shared default paint is changed to match this shape's style and stroke
				// width, and any other user of it sees those settings afterwards.
				Paint dp = PaintDefaults.defaultPaint;
				dp.setStyle(shapePaint.getStyle());
				dp.setStrokeWidth(shapePaint.getStrokeWidth());
				canvas.drawPath(path, dp);
				canvas.translate(-f, -f);
			}
			// Draw the main shape
			canvas.drawPath(path, shapePaint);
		}
		// Draw the text either in a box or along the connector
		if (boxed)
		{
			// The label bounds are copied so that drawLabel's enlargement acts only on this copy.
			RectF labelBounds = new RectF(((BranchShape) shape).getLabelBounds());
			textPaint.setTextAlign(Paint.Align.CENTER);
			drawLabel(canvas, labelBounds, ((BranchShape) shape)
					.getSecondaryBounds());
		}
		else
		{
			final Path connector = ((BranchShape) shape).getConnectorPath();
			if ((connector != null) && (text != null))
			{
				// Left alignment makes the text start 10px along the connector; the boxed mode
				// sets CENTER, so the alignment is set before every draw.
				textPaint.setTextAlign(Paint.Align.LEFT);
				canvas.drawTextOnPath(text, connector, 10.0f, 0.0f, textPaint);
			}
		}
		shapePaint.setAlpha(shapeAlpha);
		textPaint.setAlpha(textAlpha);
	}

	private void drawLabel(final Canvas canvas, RectF labelBounds, RectF textBounds)
	{
		int colour = this.shapePaint.getColor();
		Paint.Style style = this.shapePaint.getStyle();

		this.shapePaint.setStyle(Paint.Style.FILL);
		this.shapePaint.setColor(Color.WHITE);

		// Each edge moves out by 2.5px, so a 100 by 20 label becomes a 105 by 25 box around the
		// text.
		labelBounds.left -= 2.5;
		labelBounds.top -= 2.5;
		labelBounds.right += 2.5;
		labelBounds.bottom += 2.5;
		canvas.drawRoundRect(labelBounds, 5, 5, this.shapePaint);

		this.shapePaint.setStyle(Paint.Style.STROKE);
		this.shapePaint.setColor(colour);
		canvas.drawRoundRect(labelBounds, 5, 5, this.shapePaint);
		
		int nextChar = textPaint.breakText(text, true, 
				textBounds.width(), null);
		if ( nextChar == text.length())
		{
			canvas.drawText(text, textBounds.centerX(), 
					textBounds.centerY() + textPaint.getTextSize() / 2, textPaint);
		}
		else 
		{
			String lines[] = LineSplitter.split(nextChar, text);
			if (lines.length == 1)
			{
				canvas.drawText(text, textBounds.centerX(), 
    					textBounds.centerY() + textPaint.getTextSize() / 2, textPaint);	
			}
			else
			{
				// With n lines the first baseline sits textSize times (n - 2) above the centre and
				// each next line one textSize lower; 2 lines at size 20 around centre 50 land at
				// 50 and 70.
				float y = textBounds.centerY() - (textPaint.getTextSize() * (lines.length - 1));
    			for (int i = 0; i < lines.length; i++, y+=textPaint.getTextSize())
    			{
    				canvas.drawText(lines[i], textBounds.centerX(), 
        					y + textPaint.getTextSize(), textPaint);	
    			}
			}
		}	

		// Only the style is restored here; the colour was already put back before the text was
		// drawn.
		this.shapePaint.setStyle(style);
	}
}
