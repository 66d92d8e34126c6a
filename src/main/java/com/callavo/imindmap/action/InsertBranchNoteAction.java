/*
 * Stores one note text on the selected element inside one undo transaction. Only exactly one
 * String param is accepted; null or any other params throw IllegalArgumentException before the
 * selection is read.
 */
package com.callavo.imindmap.action;

import com.callavo.imindmap.MindMapController;
import com.callavo.imindmap.model.MapElement;
import com.callavo.imindmap.model.UndoableNode;
import com.callavo.imindmap.model.property.CellProperties;
import com.callavo.imindmap.model.property.NotesProperty;

/**
 * Add note to a branch Needs 1 parameter: Note text
 */
public final class InsertBranchNoteAction extends ParameterizedAction {

	@Override
	public final void perform(MindMapController controller, Object... params) {
		if (params == null) {
			throw new IllegalArgumentException(
					"Invalid params passed to insert branch note action "
							);
		}
		if (!(params.length == 1 && params[0] instanceof String)) {
			throw new IllegalArgumentException(
					"Invalid params passed to insert branch note action "
							);
		}

		MapElement target = controller.getScrollingView().getMapLayout()
				.getSelection();

		((UndoableNode) target).beginTransaction();

		// The style is edited and then handed back through setProperties between beginTransaction
		// and endTransaction, so the note change belongs to that one transaction.
		CellProperties style = target.getStyle();

		NotesProperty note = null;

		// sets or replaces the note
		note = new NotesProperty((String) params[0]);
		// For example, calling with "a" and then with "b" leaves only the note "b" on the element.
		style.setProperty("com.callavo.gaia.cell.notes", note);
		((UndoableNode) target).setProperties(style);

		((UndoableNode) target).endTransaction();

	}

	@Override
	protected boolean canApply(Object[] params) {
		return isSingleModel(params)
				&& (isSingleBranch(params) || isSingleFloatingIdea(params));
	}

}
