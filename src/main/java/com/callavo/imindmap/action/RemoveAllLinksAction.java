/*
 * Removes the hyperlink property from the selected element's style in one undo transaction. An
 * element without links is left untouched, and no transaction is opened for it. Params must be
 * empty, or IllegalArgumentException is thrown.
 */
package com.callavo.imindmap.action;

import com.callavo.imindmap.MindMapController;
import com.callavo.imindmap.model.MapElement;
import com.callavo.imindmap.model.UndoableNode;
import com.callavo.imindmap.model.property.CellProperties;

/**
 * Remove all links from the selected branch or floating idea. Takes no params.
 */
public final class RemoveAllLinksAction extends ParameterizedAction {

	@Override
	public final void perform(MindMapController controller, Object... params) {
		if (params.length != 0) {
			throw new IllegalArgumentException(
					"Invalid params passed to remove branch link action "
							);
		}

		MapElement target = controller.getScrollingView().getMapLayout()
				.getSelection();

		// The style object is changed in place and then handed back through setProperties, so the
		// removal goes through the element's transaction.
		CellProperties style = target.getStyle();

		if (style.hasProperty("com.callavo.gaia.cell.hyperlinks")) {

			((UndoableNode) target).beginTransaction();

			style.removeProperty("com.callavo.gaia.cell.hyperlinks");

			((UndoableNode) target).setProperties(style);
			((UndoableNode) target).endTransaction();
		}

	}

	@Override
	protected boolean canApply(Object[] params) {
		return isSingleModel(params)
				&& (isSingleBranch(params) || isSingleFloatingIdea(params));
	}

}
