/*
 * Runs a full layout of the mind map inside beginUpdate/endUpdate. During the run it raises the
 * layout guard's pending, relationships and shifted flags and disables LayoutRunner globally.
 * Afterwards it clears those flags, re-enables LayoutRunner and posts a redraw to the UI thread.
 */
package com.callavo.imindmap.action;

import android.app.Activity;
import android.util.Log;

import com.callavo.imindmap.MindMapController;
import com.callavo.imindmap.layout.LayoutRunner;
import com.callavo.imindmap.layout.LayoutSettings;

public final class LayoutAction extends ToggleableAction {

	@Override
	public final void perform(MindMapController mapView, Object... parameters) {
		mapView.beginUpdate();
		Log.d(getClass().getName(), "Run layout Action");
		LayoutSettings settings = mapView.getLayoutGuard();		
		settings.setLayoutPending(true);
		settings.setRelationshipsEnabled(true);
		settings.setShifted(true);
		LayoutRunner.setLayoutDisabled(true);
		LayoutRunner.layoutFull(mapView.getMindMap(), settings );
		settings.setLayoutPending(false);
		// reset fields
		settings.setRelationshipsEnabled(false);
		settings.setShifted(false);
		mapView.endUpdate();
		
		LayoutRunner.setLayoutDisabled(false);

		// The invalidate is posted only when the view's context is an Activity; with any other
		// context, no redraw is requested here.
		if (mapView.getScrollingView().getContext() instanceof Activity) {
			((Activity) mapView.getScrollingView().getContext())
					.runOnUiThread(new InvalidateViewRunnable(this, mapView));
		}

	}

}
