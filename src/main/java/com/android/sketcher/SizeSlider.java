/*
 * Owns a size seek bar set up to cover 10..50 and draws a short guide line. Value changes flow
 * through SizeSeekListener to the given RotationListener.
 */
package com.android.sketcher;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.SeekBar;

final class SizeSlider extends View {
	RotationListener valueListener;
	SettingsDialog host;
	private SeekBar seekBar;

	SizeSlider(Context context, RotationListener listener, int initVal, SeekBar progress, SettingsDialog settingsPanel) {
		super(context);
		this.valueListener = listener;
		this.seekBar = progress;
		this.seekBar.setMax(40);
		this.seekBar.setProgress(initVal - 10);
		this.host = settingsPanel;
		// The listener is attached after setProgress, so setting the starting value reports no
		// change; initVal 30, for instance, sets progress 20.
		this.seekBar.setOnSeekBarChangeListener(new SizeSeekListener(this));
	}

	@Override
	protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(300, 15);
	}

	@Override
	protected final void onDraw(Canvas c) {
		Paint p = new Paint();
		p.setColor(Color.rgb(106, 159, 255));
		p.setStrokeWidth(6);
		c.drawLine(15, 0, 280, 0, p);
	}
}
