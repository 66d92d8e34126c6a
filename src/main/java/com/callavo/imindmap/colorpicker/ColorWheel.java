package com.callavo.imindmap.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.view.MotionEvent;
import android.view.View;

import com.callavo.imindmap.resources.StringIds;
import com.callavo.imindmap.mapinfo.FileInfoViews;

/**
 * this is a colour wheel for selecting colour
 * 
 */
final class ColorWheel extends View
{
    private Paint ringPaint;
    public Paint centerPaint;
    private ActionDialogListener listener;
    private boolean dragging;
    private boolean pressedInside;
    private final int[] gradientColors;
    private ColourPickerDialog dialog;

    /**
     * 
     * @param dialog the dialog to be used
     * @param context the context of calling
     * @param listener to alert to a selected colour
     * @param color int the colour to be used 0xffffffff
     */
    ColorWheel( ColourPickerDialog dialog, Context context, ActionDialogListener listener, int color )
    {
        super( context );
        this.dialog = dialog;
        this.listener = listener;
        // Red appears at both ends so the sweep closes without a seam. calculateColor indexes
        // these same stops.
        gradientColors = new int[] { 0xFFFF0000, 0xFFFF00FF, 0xFF0000FF, 0xFF00FFFF, 0xFF00FF00, 0xFFFFFF00, 0xFFFF0000 };
        // Centred on 0,0 because onDraw moves the origin to the view centre before drawing.
        Shader s = new SweepGradient( 0, 0, gradientColors, null );
        ringPaint = new Paint( Paint.ANTI_ALIAS_FLAG );
        ringPaint.setShader( s );
        ringPaint.setStyle( Paint.Style.STROKE );
        ringPaint.setStrokeWidth( 32 );
        centerPaint = new Paint( Paint.ANTI_ALIAS_FLAG );
        centerPaint.setColor( color );
        //TODO check how this is being picked up throughout the code...
        centerPaint.setStrokeWidth( 5 );
    }

    /**
     * draw the color wheel
     */
    @Override
    protected final void onDraw( Canvas canvas )
    {
        // 100 - 32/2 = 84, so the outer edge of the 32 px stroke touches the 200 px view edge.
        float r = 100 - ringPaint.getStrokeWidth() * 0.5f;
        canvas.translate( 100, 100 );
        canvas.drawOval( new RectF( -r, -r, r, r ), ringPaint );
        // Radius 32 must match the hit test in onTouchEvent.
        canvas.drawCircle( 0, 0, 32, centerPaint );
        Paint okPaint = new Paint( Paint.ANTI_ALIAS_FLAG );
        okPaint.setColor( FileInfoViews.contrastingColor( centerPaint.getColor() ) );
        okPaint.setTextSize( 24 );
        okPaint.setTextAlign( Paint.Align.CENTER );
        canvas.drawText( getResources().getString( StringIds.com_callavo_i18n_mobile_ok ), 0, 10, okPaint );
        // Draws a halo while a centre press is held. It is opaque while the finger stays inside
        // and half transparent once dragged out.
        if ( pressedInside )
        {
            // setAlpha changes the paint's colour, so the colour is saved here and restored after
            // the halo.
            int c = centerPaint.getColor();
            centerPaint.setStyle( Paint.Style.STROKE );
            if ( dragging )
            {
                centerPaint.setAlpha( 0xFF );
            }
            else
            {
                centerPaint.setAlpha( 0x80 );
            }
            canvas.drawCircle( 0, 0, 32 + centerPaint.getStrokeWidth(), centerPaint );
            centerPaint.setStyle( Paint.Style.FILL );
            centerPaint.setColor( c );
        }
    }

    /**
     * Measures the view and its content to determine the measured width and the measured height.
     * <P/>
     * this works but is a little crude and not pixel density nor screen size sensitive
     * 
     * @param widthMeasureSpec Horizontal space requirements as imposed by the parent. The requirements are encoded with View.MeasureSpec
     * @param heightMeasureSpec Vertical space requirements as imposed by the parent. The requirements are encoded with View.MeasureSpec.
     */
    @Override
    protected final void onMeasure( int widthMeasureSpec, int heightMeasureSpec )
    {
        // The size is fixed at 200x200 whatever the parent allows. The 100 offsets in onDraw and
        // onTouchEvent depend on it.
        setMeasuredDimension( 200, 200 );
    }

    /**
     * linearly interpolates between two colour channel values
     * 
     * @return the interpolated channel value
     */
    private static int interpolate( int color, int timer, float i )
    {
        // Example: interpolate(255, 0, 0.5) = 255 + round(-127.5) = 128.
        return color + Math.round( i * ( timer - color ) );
    }

    /**
     * this is a picker and takes the x y to calculate the colour selected
     * 
     */
    @Override
    public final boolean onTouchEvent( MotionEvent event )
    {
        // Converts the touch to coordinates relative to the wheel centre at (100,100).
        float x = event.getX() - 100;
        float y = event.getY() - 100;
        boolean inCenter = (float) Math.sqrt( x * x + y * y ) <= 32;
        switch ( event.getAction() )
        {
            case MotionEvent.ACTION_DOWN:
                pressedInside = inCenter;
                if ( inCenter == true )
                {
                    dragging = true;
                    invalidate();
                    // A press outside the centre skips this break and falls into ACTION_MOVE, so
                    // the first touch already picks a ring colour.
                    break;
                }
            case MotionEvent.ACTION_MOVE:
                if ( pressedInside )
                {
                    // While a centre press is held, only the inside/outside state is tracked and
                    // the colour does not change.
                    if ( dragging != inCenter )
                    {
                        dragging = inCenter;
                        invalidate();
                    }
                }
                else
                {
                    // atan2 gives -π..π, so dividing by 2π and wrapping negatives gives 0..1.
                    // Screen y points down, so this runs clockwise like the sweep gradient.
                    float angle = ( float ) Math.atan2( y, x ) / 6.283185f;
                    if ( angle < 0 )
                    {
                        angle += 1;
                    }
                    centerPaint.setColor( calculateColor( angle ) );
                    invalidate();
                    // Picking a new hue puts the slider knob back to its start.
                    dialog.slider.reset();
                }
                break;
            case MotionEvent.ACTION_UP:
                if ( pressedInside )
                {
                    if ( inCenter == true )
                    {
                        listener.onColorSelected( centerPaint.getColor() );
                    }
                    pressedInside = false;
                    invalidate();
                }
                break;
        }
        // Every touch pushes the centre colour into the slider as its base hue.
        dialog.setColor( centerPaint.getColor() );
        return true;
    }

    private int calculateColor( float angle )
    {
        if ( angle <= 0 )
        {
            return gradientColors[0];
        }
        else if ( angle >= 1 )
        {
            return gradientColors[gradientColors.length - 1];
        }

        // Example: angle 0.25 gives p = 1.5, halfway between magenta and blue, which is
        // 0xFF8000FF.
        float p = angle * ( gradientColors.length - 1 );
        int i = ( int ) p;
        p -= i;

        int c0 = gradientColors[i];
        int c1 = gradientColors[i + 1];

        int colorA = interpolate( Color.alpha( c0 ), Color.alpha( c1 ), p );
        int colorR = interpolate( Color.red( c0 ), Color.red( c1 ), p );
        int colorG = interpolate( Color.green( c0 ), Color.green( c1 ), p );
        int colorB = interpolate( Color.blue( c0 ), Color.blue( c1 ), p );

        return Color.argb( colorA, colorR, colorG, colorB );
    }
}
