/*
 * Sets the stroke colour of a branch or relationship to the Integer in params[0]. The target is
 * the MapElement in params[1] when one is given, otherwise the selection. The change runs in the
 * element's transaction inside the controller update, and then the view is redrawn.
 */
package com.callavo.imindmap.action;

import com.callavo.imindmap.MindMapController;
import com.callavo.imindmap.model.Branch;
import com.callavo.imindmap.model.MapElement;
import com.callavo.imindmap.model.Relationship;

/**
 * Sets the stroke colour of the target branch or relationship.
 */
public final class SetStrokeColourAction extends ParameterizedAction {

	@Override
	public final void perform(MindMapController controller, Object... params) {
		// Passes only for [Integer] or [Integer, MapElement]. For example, [5] uses the selection,
		// [5, branch] uses that branch, and [branch] or [] throws.
		if ((params == null || params.length == 0)
				|| !(params.length == 1 && params[0] instanceof Integer)
				&& !hasIntAndItem(params)) {
			throw new IllegalArgumentException(
					"Invalid parameters passed to " + getClass().getName()
							+ " action, params: " + params);
		}

		MapElement target;
		if (hasIntAndItem(params)) {
			target = (MapElement) params[1];
		} else {
			target = controller.getScrollingView().getMapLayout()
					.getSelection();
		}
		controller.beginUpdate();

		// Any other target, null included, changes nothing, though the update and the redraw still
		// run.
		if (target instanceof Branch) {
			((Branch) target).beginTransaction();
			((Branch) target).setStrokeColor((Integer) params[0]);
			((Branch) target).endTransaction();
		} else if (target instanceof Relationship) {
			((Relationship) target).beginTransaction();
			((Relationship) target).setStrokeColor((Integer) params[0]);
			((Relationship) target).endTransaction();
		}

		controller.endUpdate();
		controller.getScrollingView().invalidate();
	}

	private static boolean hasIntAndItem(Object[] params) {
		return params.length == 2 && params[0] instanceof Integer
				&& params[1] instanceof MapElement;
	}

	@Override
	protected boolean canApply(Object[] params) {
		return isSingleModel(params)
				&& (isSingleBranch(params) || isSingleRelationship(params));
	}
}
