/*
 * Removes the selected map element from the mind map inside a controller update, then deselects
 * everything and redraws; the selection is cleared afterwards in every case, including when
 * nothing was selected.
 */
package com.callavo.imindmap.action;

import com.callavo.imindmap.MindMapController;
import com.callavo.imindmap.model.MapElement;

import java.util.ArrayList;
import java.util.List;

/**
 * Deletes the selected item from the map.
 */
public final class DeleteItemAction extends ParameterizedAction {
	@Override
	public void perform(MindMapController c, Object... params) {
		final MapElement element = c.getScrollingView().getMapLayout().getSelection();
		if(element != null) {
			c.beginUpdate();
			final List<MapElement> remove = new ArrayList<MapElement>();
			remove.add(element);
			for(MapElement e : remove) {
				c.getMindMap().removeElement(e);
			}
			c.endUpdate();
			c.getScrollingView().getMapLayout().deselectAll();
			c.getScrollingView().invalidate();
		}
		c.getScrollingView().getMapLayout().clearSelection();
	}

	/**
	 * Applies only when the parameters describe a single model, as judged by the base class.
	 */
	@Override
	protected boolean canApply(Object[] params) {
		return isSingleModel(params);
	}
}
