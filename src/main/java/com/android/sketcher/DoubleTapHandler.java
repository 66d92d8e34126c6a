/*
 * Double-tap listener for the sketch surface view that acts only while the app holds a text tool.
 */
package com.android.sketcher;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class DoubleTapHandler
	implements GestureDetector.OnDoubleTapListener
{
	private SketchSurfaceView view;

	DoubleTapHandler(SketchSurfaceView paramSketchSurfaceView)
	{
		this.view = paramSketchSurfaceView;
	}

	@Override
	public final boolean onDoubleTap(MotionEvent paramMotionEvent)
	{
		// With a text tool present, a double tap calls the activity's onOptionsItemSelected with a
		// null item; every method returns false, so no event is reported as consumed.
		if (this.view.app.textTool != null)
			this.view.app.activity.onOptionsItemSelected(null);
		return false;
	}

	@Override
	public final boolean onDoubleTapEvent(MotionEvent paramMotionEvent)
	{
		return false;
	}

	@Override
	public final boolean onSingleTapConfirmed(MotionEvent paramMotionEvent)
	{
		return false;
	}
}
