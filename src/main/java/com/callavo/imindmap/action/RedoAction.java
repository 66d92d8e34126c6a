/*
 * Redoes the last undone edit through the undo manager, then refreshes the background and redraws.
 * checkTarget enables it only while EditHistory reports canRedo.
 */
package com.callavo.imindmap.action;

import com.callavo.imindmap.MindMapController;
import com.callavo.imindmap.data.EditHistory;

public final class RedoAction extends TargetCheckedAction {

	@Override
	public final void perform(MindMapController mapView, Object... parameters) {
		mapView.getUndoManager().redo();
		mapView.getScrollingView().getMapLayout().refreshBackground();
		mapView.getScrollingView().invalidate();
	}

	@Override
	protected final boolean checkTarget(EditHistory target) {
		return target.canRedo();
	}
}
