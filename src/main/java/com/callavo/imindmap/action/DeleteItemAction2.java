package com.callavo.imindmap.action;

import com.callavo.imindmap.MindMapController;
import com.callavo.imindmap.model.MapElement;

import java.util.ArrayList;
import java.util.List;

/**
 * Deletes the selected item from the mindmap
 */
public final class DeleteItemAction2 extends ParameterizedAction {

	/**
	 * The selected element is put to the map through putElement and then handed to the clipboard
	 * as a one-item list.
	 */
	@Override
	public final void execute2(MindMapController controller, Object... params) {
		MapElement target = controller.getScrollingView().getSelection()
				.getSelected();
		if (target != null) {
			controller.beginUpdate();
			List<MapElement> list = new ArrayList<MapElement>();
			list.add(target);

			for (MapElement item : list) {
				controller.getMindMap().removeElement(item);
			}
			controller.getClipboard().setItems(list);
			controller.endUpdate();
			// Selection is refreshed after the update, then cleared every time, even when nothing
			// was selected.
			controller.getScrollingView().getSelection().updateSelection();
			controller.getScrollingView().invalidate();
		}

		controller.getScrollingView().getSelection().clearSelection();
	}

	@Override
	protected boolean canApply(Object[] params) {
		return isSingleModel(params)
				&& (isSingleBranch(params) || isSingleFloatingIdea(params)
						|| isSingleImage(params) || isSingleFloatingText(params));
	}

}
