package com.callavo.imindmap.action;

import com.callavo.imindmap.MindMapController;
import com.callavo.imindmap.model.Branch;
import com.callavo.imindmap.model.MapElement;
import com.callavo.imindmap.model.property.CellProperties;

import java.util.List;

/**
 * Removes the given icon from the style of a branch.  The branch is either the selected branch, or supplied as an argument
 */
public final class RemoveIconFromBranchAction extends ParameterizedAction {
	@Override
	public void perform(MindMapController c, final Object... params) {
		// Empty params, or params of neither shape, are rejected. params[0] is the icon name to
		// remove.
		if((params == null || params.length == 0) || !(params.length == 1 && params[0] instanceof String) && !isTargetedParams(params)) {
			throw new IllegalArgumentException("Invalid parameters passed to " + this.getClass().getName() + " action, params: " + params);
		}
		//Acts on the supplied element, or on the selection when none is given
		final MapElement element = isTargetedParams(params) ? (MapElement) params[1] : c.getScrollingView().getMapLayout().getSelection();
		// The update bracket is opened even when the target is not a branch.
		c.beginUpdate();
		if(element instanceof Branch) {
			((Branch) element).beginTransaction();
			// The style's icon list is edited and then set back through setProperties inside the
			// transaction.
			final CellProperties props = ((Branch) element).getStyle();
			List<String> tags = props.getIcons();
			// Removes only the first matching entry. A missing icon leaves the list unchanged.
			tags.remove(params[0]);
			// The shortened list is written back, so the style holds the removal.
			props.setIcons(tags);
			((Branch) element).setProperties(props);
			((Branch) element).endTransaction();
		}
		c.endUpdate();
		// The redraw comes after endUpdate, so it shows the finished removal.
		c.getScrollingView().invalidate();
	}

	private static boolean isTargetedParams(Object[] params) {
		// Exactly [String, MapElement]. The element type is checked again in perform.
		return params.length == 2 && (params[0] instanceof String) && params[1] instanceof MapElement;
	}

	@Override
	protected boolean canApply(Object[] params) {
		// Offered only for a single branch.
		return isSingleModel(params) && isSingleBranch(params);
	}
}
