/*
 * Wraps a branch and the branches returned by its getChildren in a new themed boundary, then adds
 * that boundary to the mind map and redraws the view. The target is the MapElement passed as the
 * only param, or the current selection when there are no params. Any other shape of params throws
 * IllegalArgumentException before anything changes.
 */
package com.callavo.imindmap.action;

import com.callavo.imindmap.MindMapController;
import com.callavo.imindmap.model.Boundary;
import com.callavo.imindmap.model.Branch;
import com.callavo.imindmap.model.MapElement;
import com.callavo.imindmap.model.theme.ThemeManager;

import java.util.List;

public final class CreateBoundaryAction extends ParameterizedAction {

	@Override
	public final void perform(MindMapController controller, Object... params) {
		// A null or empty params array is accepted and falls through to the selection below.
		if (params == null || params.length == 0) {
			// ok
		} else if (!isSingleItem(params)) {
			throw new IllegalArgumentException(
					"Invalid parameters passed to " + getClass().getName()
							+ " action, params: " + params);
		}

		MapElement target;
		if (isSingleItem(params)) {
			target = (MapElement) params[0];
		} else {
			target = controller.getScrollingView().getMapLayout()
					.getSelection();
		}
		
		// A null selection or a target that is not a branch fails this test, so no boundary is
		// added and the view is not redrawn.
		if(target instanceof Branch) {
			Boundary boundary = new Boundary();
			ThemeManager.applyBoundaryTheme(boundary);
			boundary.addBranch((Branch) target);
			
			List<Branch> children = ((Branch)target).getChildren();
			for(Branch  b: children) {
				boundary.addBranch(b);
			}
			
			controller.beginUpdate();
			controller.getMindMap().addBoundary(boundary);
			controller.endUpdate();
			controller.getScrollingView().invalidate();
			
			
		}
	}

	@Override
	protected boolean canApply(Object[] params) {
		return isSingleModel(params) && isSingleBranch(params);
	}

	private static boolean isSingleItem(Object[] params) {
		return params.length == 1 && params[0] instanceof MapElement;
	}
}
