/*
 * Draws a strip that runs from white through the base hue at full strength to near black, and lets
 * a touch pick one of its colours. onDraw fills the colors list with one entry per one-pixel
 * column. onTouchEvent reads that list at the touched x, writes the colour into the dialog wheel's
 * centre paint and moves the knob. Since only drawing fills the list, touches rely on the view
 * having been drawn first.
 */
package com.callavo.imindmap.colorpicker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.callavo.imindmap.resources.Drawables;

import java.util.ArrayList;

/**
 * this is a saturation and brightness slider for changing the colour
 *
 */
public final class ColorSlider extends View
{
    /**
     * Number of one-pixel columns, which is also the strip width in pixels and the size of colors
     * after each draw.
     */
    private final int segmentCount = 180;
    private final int height = 30;
    private ArrayList colors;
    private int color;
    private int knobX;
    private Bitmap knobBitmap;
    private ColourPickerDialog dialog;

    /**
     * 
     * @param context The Context the view is running in, through which it can access the current theme, resources, etc.
     * @param color The base colour as argb
     * @param dialog The colour picker dialog passed in
     */
    public ColorSlider( Context context, int color, ColourPickerDialog dialog )
    {
        super( context );
        this.color = color;
        this.dialog = dialog;
        colors = new ArrayList();
        knobBitmap = BitmapFactory.decodeResource( context.getResources(), Drawables.slider50 );
        knobX = 75;
    }

    /**
     * Draw the colour slider
     */
    @Override
    protected final void onDraw( Canvas canvas )
    {
        super.onDraw( canvas );
        // The list is rebuilt on every draw so that it follows the current base colour.
        colors = new ArrayList();
        for ( int i = 0; i < segmentCount; i++ )
        {
            float currentPercentage = ( ( float ) i / ( float ) segmentCount ) * ( float ) 100;
            Paint colorPaint = new Paint();
            colorPaint.setColor( color );
            int currentColor = color;
            float[] hsv = new float[3];
            Color.colorToHSV( currentColor, hsv );
            hsv[1] = 1;
            hsv[2] = 1;
            // the base colour is kept at full saturation and brightness
            color = Color.HSVToColor( hsv );
            // The left half raises saturation from 0 to 1 at full brightness, so white fades into
            // the hue; for example i = 45 gives 25 percent and saturation 0.5.
            if ( currentPercentage <= 50 )
            {
                float[] currentHSV = new float[3];
                Color.colorToHSV( color, currentHSV );
                currentHSV[1] = ( currentPercentage * 2 ) / 100;
                int lineColor = Color.HSVToColor( currentHSV );
                colorPaint.setColor( lineColor );
                colors.add( Integer.valueOf( lineColor ) );
            }
            else
            {
                float[] currentHSV = new float[3];
                Color.colorToHSV( color, currentHSV );
                // The right half lowers brightness toward 0; for example i = 135 gives 75 percent
                // and brightness (100 - 50) * 0.01 = 0.5.
                currentHSV[2] = ( ( float ) 100 - ( ( currentPercentage - ( float ) 50 ) * 2 ) ) * ( .01f );
                int lineColor = Color.HSVToColor( currentHSV );
                colorPaint.setColor( lineColor );
                colors.add( Integer.valueOf( lineColor ) );
            }
            canvas.drawLine( i, 0, i, 35, colorPaint );
        }
        Paint edgePaint = new Paint();
        edgePaint.setColor( Color.GRAY );
        edgePaint.setStrokeWidth( 3 );
        edgePaint.setStyle( Paint.Style.STROKE );
        canvas.drawRect( new Rect( 1, 1, segmentCount - 1, height + 5 ), edgePaint );
        canvas.drawBitmap( knobBitmap, knobX, height - 5, null );
    }

    /**
     * sets the base colour of the slider
     * 
     * @param color the new base colour
     */
    public final void setColor( int color )
    {
        // The strip changes only on the next draw, so callers invalidate afterwards, as the
        // dialog's setColor does.
        this.color = color;
    }

    @Override
    public final boolean onTouchEvent( MotionEvent event )
    {
        super.onTouchEvent( event );

        int currentX;
        int xPosition;
        // The touch x is clamped into 0..size-1; with size equal to segmentCount the integer ratio
        // is 1, so x = 100 picks column 100.
        int diff = ( int ) ( ( event.getX() < 0 ) ? 0 : ( event.getX() < colors.size() ) ? event.getX() : colors.size() - 1 );
        currentX = diff * ( colors.size() / segmentCount );
        dialog.wheel.centerPaint.setColor( ( ( Integer ) colors.get( currentX ) ).intValue() );
        dialog.wheel.invalidate();
        // The knob's left edge sits 15 pixels left of the touch, held between -15 and 165.
        if ( event.getX() < 0 )
        {
            xPosition = -15;
        }
        else if ( event.getX() > 165 )
        {
            xPosition = 165;
        }
        else
        {
            xPosition = ( int ) event.getX() - 15;
        }
        knobX = xPosition;
        this.invalidate();
        // Returning true keeps move and up events coming to this view during a drag.
        return true;
    }

    /**
     * resets the colour slider position
     */
    public final void reset()
    {
        knobX = 75;
        invalidate();
    }
}
