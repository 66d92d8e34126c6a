/*
 * Undoes the last edit through the undo manager, then refreshes the background and redraws.
 * checkTarget enables it only while EditHistory reports canUndo.
 */
package com.callavo.imindmap.action;

import com.callavo.imindmap.MindMapController;
import com.callavo.imindmap.data.EditHistory;

public final class UndoAction extends TargetCheckedAction {

	@Override
	public final void perform(MindMapController mapView, Object... parameters) {
		mapView.getUndoManager().undo();
		mapView.getScrollingView().getMapLayout().refreshBackground();
		mapView.getScrollingView().invalidate();
	}

	@Override
	protected final boolean checkTarget(EditHistory target) {
		return target.canUndo();
	}

}
