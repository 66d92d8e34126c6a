/*
 * Draws a hue ring around a center swatch and drives a brightness seek bar, all backed by a
 * Counters object shared with its caller. A touch that starts outside the center maps its angle to
 * a hue by interpolating between neighbouring hueColors entries. The hue goes into style.second,
 * and the slider's gradient background is rebuilt from it. A press that starts in the center and
 * is released there hands the style to the listener. The geometry is fixed: the view measures 220
 * by 215 pixels, and both drawing and hit testing use the centre (110, 112) and a 32-pixel center
 * radius.
 */
package com.android.sketcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.callavo.imindmap.resources.Drawables;

final class ColorWheelView extends View {
    private Paint wheelPaint;
    Paint centerPaint;
    private boolean touchingWheel;
    private boolean inCenter;
    private ItemPickedListener listener;
    private SeekBar brightnessBar;
    /**
     * The first and last stops are equal, so both the sweep gradient and the interpolation in
     * onTouchEvent close the ring without a seam; the seven stops make six equal segments.
     */
    private final int[] hueColors;
    Counters style;

    ColorWheelView(Context context, ItemPickedListener l, SeekBar bar, Counters cs) {
        super(context);
        listener = l;
        
        hueColors = new int[] {
                0xFFFF0000, 0xFFFF00FF, 0xFF0000FF, 0xFF00FFFF, 0xFF00FF00,
                0xFFFFFF00, 0xFFFF0000
        };

        // The gradient is centred on the origin because onDraw translates the canvas to the wheel
        // centre before drawing the ring.
        Shader s = new SweepGradient(0, 0, hueColors, null);
        wheelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        wheelPaint.setShader(s);
        wheelPaint.setStyle(Paint.Style.STROKE);
        // This stroke width also sets the ring radius in onDraw: 100 - 32/2 = 84, so the ring
        // covers radii 68 to 100.
        wheelPaint.setStrokeWidth(32);

        style = cs;
        centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        centerPaint.setColor(style.first);
        centerPaint.setStrokeWidth(5);

        brightnessBar = bar;
        // Progress runs from 0 to 200 and starts at style.third; resetStyle sets third to 100, the
        // midpoint.
        brightnessBar.setMax(200);
        brightnessBar.setProgress(style.third);
        
        brightnessBar.setThumb(getResources().getDrawable(Drawables.thumb_slider_brightness));

        // define brightness bar background from current color
        updateSliderBackground(style.second);

        Drawable d = getResources().getDrawable(Drawables.background_invisible);
        // An invisible progress drawable leaves only the gradient background set by
        // updateSliderBackground visible behind the thumb.
        brightnessBar.setProgressDrawable(d);
        
        brightnessBar.setOnSeekBarChangeListener(new ColorSeekListener(this));
    }

    /**
     * Builds a 20 by 10 bitmap with an 8-pixel line across its middle, shaded white to skimColor
     * (at the halfway stop) to black, and sets it as the seek bar background. It is called again
     * for each new hue, so the bar always shows the current hue between white and black.
     */
    private void updateSliderBackground(int skimColor) {
        // build a linear gradient to use as the slider background
        final int[] colors = new int[] {
                0xFFFFFFFF, skimColor, 0xFF000000
        };

        final float[] scales = new float[] {0, 0.5f, 1};

        {
            final int width = 20;
            final int height = 10;
            Shader s = new LinearGradient(0, 0, width, 0, colors, scales, Shader.TileMode.REPEAT);
            Paint tracePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            tracePaint.setShader(s);
            tracePaint.setStyle(Paint.Style.STROKE);
            tracePaint.setStrokeWidth(8);

            Paint paint = new Paint();
            paint.setStrokeWidth(1);
            paint.setColor(0xFFFFFFFF);

            Bitmap sliderGradient = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(sliderGradient);

            // The line runs along y = 5 from x = 0 to 19, the vertical middle of the 10-pixel
            // bitmap.
            canvas.drawLine(0, sliderGradient.getHeight() / 2, sliderGradient.getWidth() - 1, sliderGradient.getHeight() / 2, tracePaint);

            BitmapDrawable bitmapDraw = new BitmapDrawable(sliderGradient);
            brightnessBar.setBackgroundDrawable(bitmapDraw);
        }
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        // With the 32-pixel stroke, r = 100 - 16 = 84, the centre line of the ring stroke.
        float r = 100 - wheelPaint.getStrokeWidth() * 0.5f;

        Paint ot = new Paint();
        ot.setColor(Color.rgb(106, 159, 255));
        ot.setStrokeWidth(6);
        // Drawn before the translate, so this horizontal rule sits along the view's top edge, not
        // around the wheel.
        canvas.drawLine(10, 0, 200, 0, ot);

        // Drawing is centred at (110, 112), the same centre onTouchEvent measures from.
        canvas.translate(110, 112);
        canvas.drawOval(new RectF(-r, -r, r, r), wheelPaint);
        // The swatch radius of 32 is the same threshold onTouchEvent uses to decide whether a
        // touch is in the center.
        canvas.drawCircle(0, 0, 32, centerPaint);
        // While a press that began in the center is held, an outline is drawn at radius 32 + 5 =
        // 37. It is opaque while the finger is inside the center and half transparent (alpha 0x80)
        // once it moves out.
        if (touchingWheel) {
            final int color = centerPaint.getColor();
            centerPaint.setStyle(Paint.Style.STROKE);

            if (inCenter) {
                centerPaint.setAlpha(0xFF);
            } else {
                centerPaint.setAlpha(0x80);
            }
            canvas.drawCircle(0, 0, 32 + centerPaint.getStrokeWidth(), centerPaint);
            centerPaint.setStyle(Paint.Style.FILL);
            // setAlpha changed the paint color's alpha, so the saved color is restored, and the
            // style is set back to FILL for the next frame's swatch.
            centerPaint.setColor(color);
        }
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size ignores the measure specs; it must stay consistent with the hard-coded centre
        // (110, 112) used in onDraw and onTouchEvent.
        setMeasuredDimension(220, 215);
    }

    private static int lerp(int value0, int value1, float t) {
        // Rounds the scaled difference, e.g. lerp(0, 255, 0.5f) = 0 + round(127.5) = 128.
        return value0 + Math.round(t * (value1 - value0));
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        float x = event.getX() - 110;
        float y = event.getY() - 112;
        // This local shadows the inCenter field: true when the touch is within 32 pixels of the
        // wheel centre.
        boolean inCenter = (float) Math.sqrt(x * x + y * y) <= 32;

        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // touchingWheel records whether the gesture began in the center; for the rest of the
            // gesture, that decides whether moves only track the center or pick hues.
            touchingWheel = inCenter;
            if (inCenter) {
                this.inCenter = true;
                invalidate();
                break;
            }
            // a press outside the center picks a hue right away
        case MotionEvent.ACTION_MOVE:
            if (touchingWheel) {
                if (this.inCenter != inCenter) {
                    this.inCenter = inCenter;
                    invalidate();
                }
            } else {
                // atan2 divided by 2π gives turns in (-0.5, 0.5]; adding 1 to negative values maps
                // them into [0, 1). Screen y grows downward, so the value increases clockwise, the
                // same direction as the sweep gradient.
                float angle = (float) Math.atan2(y, x) / 6.283185F;
                if (angle < 0) {
                    angle += 1;
                }

                // we only use the hue from the wheel, not saturation or
                // brightness
                Counters tmp = style;
                int[] tmpColor = hueColors;
                int color;
                if (angle <= 0) {
                    color = tmpColor[0];
                } else if (angle >= 1) {
                    color = tmpColor[tmpColor.length - 1];
                } else {
                    // Example: angle 0.25 becomes 1.5, so i = 1 and the fraction is 0.5, giving
                    // the colour halfway between hueColors[1] and hueColors[2]. Since angle < 1, i
                    // is at most 5 and i + 1 stays in range.
                    angle = angle * (tmpColor.length - 1);
                    int i = (int) angle;
                    angle -= i;

                    int c0 = tmpColor[i];
                    int c1 = tmpColor[i + 1];
                    int a = lerp(Color.alpha(c0), Color.alpha(c1), angle);
                    int r = lerp(Color.red(c0), Color.red(c1), angle);
                    int g = lerp(Color.green(c0), Color.green(c1), angle);
                    int b = lerp(Color.blue(c0), Color.blue(c1), angle);

                    color = Color.argb(a, r, g, b);
                }

                // tmp is the same object as style, so this writes the raw hue into the caller's
                // Counters.
                tmp.second = color;

                // hacked code to force seek bar to refresh
                brightnessBar.setProgress(style.third + 1);
                brightnessBar.setProgress(style.third - 1);

                // The swatch is painted from style.first, which this branch does not assign; only
                // second receives the new hue here.
                centerPaint.setColor(style.first);
                updateSliderBackground(style.second);
                invalidate();
            }
            break;
        case MotionEvent.ACTION_UP:
            if (touchingWheel) {
                // The style is reported only when a press that started in the center is also
                // released inside it; releasing outside cancels the pick.
                if (inCenter) {
                    listener.onItemPicked(style);
                }
                touchingWheel = false;

                invalidate();
            }
            break;
        default:
            break;
        }
        // Returning true for every event, ACTION_DOWN included, keeps the rest of the gesture
        // coming to this view.
        return true;
    }
}
