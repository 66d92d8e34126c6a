/*
 * Removes one element from the mind map. The element is a lone MapElement argument or, when no
 * arguments are given, the current selection. Any other argument shape throws
 * IllegalArgumentException. Removal runs inside beginUpdate/endUpdate, then the background is
 * refreshed and the view redrawn.
 */
package com.callavo.imindmap.action;

import com.callavo.imindmap.MindMapController;
import com.callavo.imindmap.model.MapElement;

import java.util.ArrayList;
import java.util.List;

public final class RemoveModelAction extends ToggleableAction {

	@Override
	public final void perform(MindMapController mapView, Object... parameters) {
		if (parameters == null || parameters.length == 0
				|| hasSingleModelArg(parameters)) {
			MapElement selectedElement = null;

			if (hasSingleModelArg(parameters)) {
				selectedElement = (MapElement) parameters[0];
			} else {
				selectedElement = mapView.getScrollingView().getMapLayout()
						.getSelection();
			}

			// With no arguments and nothing selected, nothing happens: there is no update, refresh
			// or redraw.
			if (selectedElement != null) {
				mapView.beginUpdate();
				// The list only ever holds the one element resolved above.
				List<MapElement> selected = new ArrayList<MapElement>();
				selected.add(selectedElement);

				for (MapElement model : selected) {
					mapView.getMindMap().removeElement(model);
				}

				mapView.endUpdate();
				mapView.getScrollingView().getMapLayout().refreshBackground();
				mapView.getScrollingView().invalidate();

			}

		} else {
			throw new IllegalArgumentException(
					"Invalid parameters passed to " + this.getClass().getName()
							+ " action, params: " + parameters);
		}
	}

	private static boolean hasSingleModelArg(Object[] parameters) {
		return (parameters.length == 1 && parameters[0] instanceof MapElement);
	}
}
