package com.android.sketcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The colour picker's wheel and slider, as ColorPickerDialog joins them, edit the sketch style. */
@RunWith(RobolectricTestRunner.class)
public class ColorWheelViewTest {
	private static void touch(ColorWheelView wheel, int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		wheel.onTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
	}

	@Test
	public void sliderShadesTheWheelHueAndTheCentreTapPicksIt() {
		Context context = RuntimeEnvironment.getApplication();
		Counters style = new Counters();
		style.first = Color.RED;
		style.second = Color.RED;
		// third is the slider position. 100 is its middle, where the colour is the pure hue.
		style.third = 100;
		final Counters[] picked = new Counters[1];
		SeekBar bar = new SeekBar(context);
		ColorWheelView wheel = new ColorWheelView(context, item -> picked[0] = item, bar, style);

		// below the middle the slider sets the saturation, above it lowers the brightness
		bar.setProgress(50);
		// Progress 50 is half of the lower range, so saturation is 0.5.
		assertEquals(Color.HSVToColor(new float[] {0, 0.5f, 1}), style.first);
		bar.setProgress(150);
		assertEquals(150, style.third);
		// Progress 150 is halfway above the middle, so brightness is 0.5 and red becomes 0x80 in
		// its channel.
		assertEquals(0xFF800000, style.first);

		// half a turn round the ring (left of the centre) is cyan; the slider's shade stays
		touch(wheel, MotionEvent.ACTION_DOWN, 26, 112);
		touch(wheel, MotionEvent.ACTION_UP, 26, 112);
		assertEquals(Color.CYAN, style.second);
		float[] hsv = new float[3];
		Color.colorToHSV(style.second, hsv);
		// The shown colour keeps the slider's 0.5 brightness on the new hue.
		hsv[2] = 0.5f;
		assertEquals(Color.HSVToColor(hsv), style.first);
		assertNull(picked[0]);

		touch(wheel, MotionEvent.ACTION_DOWN, 110, 112);
		touch(wheel, MotionEvent.ACTION_UP, 110, 112);
		// The centre tap hands back the same style object.
		assertSame(style, picked[0]);
	}
}
