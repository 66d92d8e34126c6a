/*
 * Replaces one hyperlink in the selected element's hyperlink list with a given Hyperlink that has
 * the same id, then writes the list back in one undo transaction. Only exactly one Hyperlink param
 * is accepted. Nothing changes when the element has no hyperlinks or no link with that id.
 */
package com.callavo.imindmap.action;

import com.callavo.imindmap.MindMapController;
import com.callavo.imindmap.model.MapElement;
import com.callavo.imindmap.model.UndoableNode;
import com.callavo.imindmap.model.property.CellProperties;
import com.callavo.imindmap.model.property.Hyperlink;
import com.callavo.imindmap.model.property.XmlProperty;

import java.util.List;

/**
 * Change a Link in a branch Needs 1 parameter: a link to replace
 */
public final class UpdateBranchLinkAction extends ParameterizedAction {

	@Override
	public final void perform(MindMapController controller, Object... params) {
		if (params == null) {
			throw new IllegalArgumentException(
					"Invalid params passed to remove branch link action "
							);
		}

		if (!(params.length == 1 && params[0] instanceof Hyperlink)) {
			throw new IllegalArgumentException(
					"Invalid params passed to remove branch link action "
							);
		}

		MapElement target = controller.getScrollingView().getMapLayout()
				.getSelection();

		CellProperties style = target.getStyle();

		List<XmlProperty> links = null;

		if (style.hasProperty("com.callavo.gaia.cell.hyperlinks")) {

			Hyperlink replace = (Hyperlink) params[0];
			links = (List<XmlProperty>) style
					.getProperty("com.callavo.gaia.cell.hyperlinks");

			int index = indexOfLink(replace.getId(), links);

			if (index >= 0) {
				// The replacement keeps the old position, so links [a, b, c] updated with a new b
				// give [a, new b, c].
				links.set(index, replace);

				((UndoableNode) target).beginTransaction();
				style.setProperty("com.callavo.gaia.cell.hyperlinks", links);
				((UndoableNode) target).setProperties(style);
				((UndoableNode) target).endTransaction();
			}
		}

	}

	/**
	 * A linear search that returns the first index whose entry is a Hyperlink with an equal id, or
	 * -1 if there is none. Entries of other XmlProperty types are skipped.
	 */
	private static int indexOfLink(final String id, List<XmlProperty> links) {
		for (int i = 0; i < links.size(); i++) {
			XmlProperty prop = links.get(i);
			if (prop instanceof Hyperlink
					&& ((Hyperlink) prop).getId().equals(id)) {
				return i;
			}
		}
		return -1;
	}

	@Override
	protected boolean canApply(Object[] params) {
		return isSingleModel(params)
				&& (isSingleBranch(params) || isSingleFloatingIdea(params));
	}

}
