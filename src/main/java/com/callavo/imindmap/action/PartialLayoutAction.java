/*
 * Runs LayoutRunner.layout on the mind map with the controller's layout guard inside
 * beginUpdate/endUpdate, then redraws the scrolling view; parameters are ignored.
 */
package com.callavo.imindmap.action;

import android.util.Log;

import com.callavo.imindmap.MindMapController;
import com.callavo.imindmap.layout.LayoutRunner;

public final class PartialLayoutAction extends ToggleableAction {

	@Override
	public final void perform(MindMapController mapView, Object... parameters) {
		Log.d(getClass().getName(), "Run partial layout Action");
		mapView.beginUpdate();
		LayoutRunner.layout(mapView.getMindMap(), mapView.getLayoutGuard());
		Log.d(getClass().getName(), "Ending layout Action");
		mapView.endUpdate();
		mapView.getScrollingView().invalidate();
	}

}
