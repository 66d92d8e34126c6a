/*
 * Reacts to orientation events by reading the display's current rotation instead of the angle
 * passed in, and asks the sketch view to rotate when the display has turned by half a turn.
 */
package com.android.sketcher;

import android.content.Context;
import android.view.OrientationEventListener;

final class OrientationHandler extends OrientationEventListener
{
	private SketchSurfaceView view;

	OrientationHandler(SketchSurfaceView paramSketchSurfaceView, Context paramContext)
	{
		super(paramContext, 3);
		this.view = paramSketchSurfaceView;
	}

	@Override
	public final void onOrientationChanged(int paramInt)
	{
		int i = 270;
		if ((this.view.app != null) && (this.view.app.activity != null))
		{
			// getRotation yields 0 to 3, so j is 0, 90, 180 or 270.
			int j = this.view.app.activity.getWindowManager().getDefaultDisplay().getRotation() * 90;
			// 90 and 270 are swapped, other rotations are taken as they are
			if (j != 90)
			{
				if (j == 270)
					i = 90;
				else
					i = j;
			}
			// Only a gap of exactly 180 triggers rotateTo: at lastOffset 90, an i of 270 rotates,
			// while 0 or 180 does not.
			if (Math.abs(i - this.view.app.activity.app.lastOffset) == 180)
				this.view.app.sketchView.rotateTo(i);
		}
	}
}
