/*
 * Basic gesture callbacks for the sketch surface view that take no action: every method with a
 * result returns false and the void ones are empty, so a GestureDetector using this listener
 * treats these gestures as not consumed.
 */
package com.android.sketcher;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class CanvasGestureListener
	implements GestureDetector.OnGestureListener
{
	private SketchSurfaceView view;

	CanvasGestureListener(SketchSurfaceView paramSketchSurfaceView)
	{
		this.view = paramSketchSurfaceView;
	}

	@Override
	public final boolean onDown(MotionEvent paramMotionEvent)
	{
		return false;
	}

	@Override
	public final boolean onFling(MotionEvent paramMotionEvent1, MotionEvent paramMotionEvent2, float paramFloat1, float paramFloat2)
	{
		return false;
	}

	@Override
	public final void onLongPress(MotionEvent paramMotionEvent)
	{
	}

	@Override
	public final boolean onScroll(MotionEvent paramMotionEvent1, MotionEvent paramMotionEvent2, float paramFloat1, float paramFloat2)
	{
		return false;
	}

	@Override
	public final void onShowPress(MotionEvent paramMotionEvent)
	{
	}

	@Override
	public final boolean onSingleTapUp(MotionEvent paramMotionEvent)
	{
		return false;
	}
}
