/*
 * Turns a font size spinner selection into the app's font size and resizes any text being edited.
 */
package com.android.sketcher;

import android.view.View;
import android.widget.AdapterView;

final class FontSizeSpinnerListener implements AdapterView.OnItemSelectedListener {
	private SettingsDialog host;

	FontSizeSpinnerListener(SettingsDialog parent) {
		host = parent;
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View dialogView, int position, long id) {
		final SketchSurfaceView sketchSurface = host.activity.app.sketchView;
		// Sizes go in steps of 8: position 0 gives 8 and position 2 gives 24.
		sketchSurface.app.fontSize = (position + 1) * 8;
		if (sketchSurface.app.textTool != null) sketchSurface.app.textTool.refreshTextSize();
	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {}
}
