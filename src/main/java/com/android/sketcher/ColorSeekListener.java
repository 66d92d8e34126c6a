package com.android.sketcher;

import android.graphics.Color;
import android.widget.SeekBar;

/**
 * Listens to the color seek bar and adjusts the saturation or brightness of
 * the paint color after its slider position.
 * 
 */
final class ColorSeekListener implements SeekBar.OnSeekBarChangeListener {
    /** Reference to the ColorWheelview of this activity. */
    private ColorWheelView       colorPicker;

    /**
     * Constructor for this listens, initializes the pointer to the
     * ColorWheelView.
     * 
     * @param picker
     *            ColorWheelView of this activity, used to access the style of
     *            the paint and the center paint of this view.
     */
    ColorSeekListener(ColorWheelView picker) {
        this.colorPicker = picker;
    }

    /**
     * Called when the user stopped dragging the seekbar. Does nothing.
     * 
     * @param seekBar
     *            Seekbar that is stopped being dragged.
     */
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Called when the user starts dragging the seekbar. Does nothing.
     * 
     * @param seekBar
     *            Seekbar that starts being dragged.
     */
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Called when the user changes the seekbar's progress. Updates the style of
     * the paint according to the progress.
     * 
     * @param seekbar
     *            Seekbar that is changed.
     * @param progress
     *            New progress.
     * @param fromUser
     *            Progress changed because of user input or code.
     */
    public void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {
        float[] colorHSV = new float[3];
        // The raw progress is stored so the slider position can be restored.
        colorPicker.style.third = progress;

        Color.colorToHSV(colorPicker.style.second, colorHSV);
        // Progress 0 to 99 sets the saturation to 0 to 0.99. Progress 100 and up lowers the
        // brightness from 1.0, for example 150 gives 0.5 and 200 gives 0.
        if (progress >= 100) {
            // From 100 on, the progress lowers the brightness.
            colorHSV[2] = 2 - progress * 0.01f;
        } else {
            // Below 100, the progress sets the saturation.
            colorHSV[1] = progress * 0.01f;
        }

        // The base color stays untouched; only the derived color and the center preview change.
        colorPicker.style.first = Color.HSVToColor(colorHSV);
        colorPicker.centerPaint.setColor(colorPicker.style.first);
        colorPicker.invalidate();
    }
}
