/*
 * Relays seek bar moves as a size value to the slider's listener and redraws the brush sample.
 */
package com.android.sketcher;

import android.widget.SeekBar;

final class SizeSeekListener implements SeekBar.OnSeekBarChangeListener {
	private SizeSlider slider;

	SizeSeekListener(SizeSlider sliderInstance) {
		slider = sliderInstance;
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {}
	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {}

	@Override
	public final void onProgressChanged(final SeekBar seekBar, int progress, boolean fromUser) {
		// Progress 0..40 maps to sizes 10..50, undoing the minus-10 offset set in SizeSlider.
		slider.valueListener.onRotate(seekBar.getProgress() + 10);
		slider.host.brushSample.invalidate();
	}
}
