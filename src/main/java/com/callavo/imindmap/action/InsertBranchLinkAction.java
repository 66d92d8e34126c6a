/*
 * Appends a hyperlink, built from a label and a link type, to the selected element's hyperlink
 * list and writes the style back inside one undo transaction. Params must be exactly a String
 * followed by a LinkType; anything else throws IllegalArgumentException before the selection is
 * read.
 */
package com.callavo.imindmap.action;

import com.callavo.imindmap.MindMapController;
import com.callavo.imindmap.model.MapElement;
import com.callavo.imindmap.model.UndoableNode;
import com.callavo.imindmap.model.property.CellProperties;
import com.callavo.imindmap.model.property.Hyperlink;
import com.callavo.imindmap.model.property.LinkType;
import com.callavo.imindmap.model.property.XmlProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * Add links to a branch. Needs two parameters: label, LinkType
 */
public final class InsertBranchLinkAction extends ParameterizedAction {

	@Override
	public final void perform(MindMapController controller, Object... params) {
		if (params == null) {
			throw new IllegalArgumentException(
					"Invalid params passed to insert branch link action "
							);
		}
		if (!(params.length == 2 && params[0] instanceof String && params[1] instanceof LinkType)) {
			throw new IllegalArgumentException(
					"Invalid params passed to insert branch link action "
							);
		}

		MapElement target = controller.getScrollingView().getMapLayout()
				.getSelection();

		((UndoableNode) target).beginTransaction();

		CellProperties style = target.getStyle();

		List<XmlProperty> links = null;

		// An existing list is reused and appended to, so earlier links stay ahead of the new one;
		// without one, a new list holding just this link is stored.
		if (style.hasProperty("com.callavo.gaia.cell.hyperlinks")) { // ok add then save
			links = (List<XmlProperty>) style
					.getProperty("com.callavo.gaia.cell.hyperlinks");
		} else {
			links = new ArrayList<XmlProperty>(); // create list
		}

		links.add(new Hyperlink((String) params[0], (LinkType) params[1]));

		// The list is stored back in both cases, including when it came from the style, before the
		// style is handed to setProperties.
		style.setProperty("com.callavo.gaia.cell.hyperlinks", links);
		((UndoableNode) target).setProperties(style);

		((UndoableNode) target).endTransaction();

	}

	@Override
	protected boolean canApply(Object[] params) {
		return isSingleModel(params)
				&& (isSingleBranch(params) || isSingleFloatingIdea(params));
	}

}
