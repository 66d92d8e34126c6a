package com.callavo.imindmap.action;

import com.callavo.imindmap.MindMapController;
import com.callavo.imindmap.model.MapElement;

import java.util.ArrayList;
import java.util.List;

/**
 * Cuts the selected item: removes it from the mind map and puts it on the clipboard.
 */
public final class CutAction extends ParameterizedAction {

	/**
	 * The selected element is removed from the map and then handed to the clipboard as a one-item
	 * list.
	 */
	@Override
	public final void perform(MindMapController controller, Object... params) {
		// params are ignored, and the target is always the current selection.
		MapElement target = controller.getScrollingView().getMapLayout()
				.getSelection();
		// With nothing selected, only the selection clear at the end runs.
		if (target != null) {
			controller.beginUpdate();
			// The clipboard takes a list, so the single target is wrapped in a one-item list.
			List<MapElement> list = new ArrayList<MapElement>();
			list.add(target);

			for (MapElement item : list) {
				controller.getMindMap().removeElement(item);
			}
			// The clipboard is filled after removal, still inside the update.
			controller.getClipboard().setItems(list);
			controller.endUpdate();
			// Selection is refreshed after the update, then cleared every time, even when nothing
			// was selected.
			controller.getScrollingView().getMapLayout().deselectAll();
			controller.getScrollingView().invalidate();
		}

		controller.getScrollingView().getMapLayout().clearSelection();
	}

	@Override
	protected boolean canApply(Object[] params) {
		// Offered for one branch, floating idea, image or floating text.
		return isSingleModel(params)
				&& (isSingleBranch(params) || isSingleFloatingIdea(params)
						|| isSingleImage(params) || isSingleFloatingText(params));
	}

}
