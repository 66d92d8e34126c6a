package com.callavo.imindmap.action;

import com.callavo.imindmap.MindMapController;
import com.callavo.imindmap.model.Boundary;
import com.callavo.imindmap.model.Branch;
import com.callavo.imindmap.model.MapElement;

import java.util.List;

/**
 * Sets one padding on every boundary of the target branch.
 */
public final class SetBoundaryPaddingAction extends ParameterizedAction {

	@Override
	public final void perform(MindMapController controller, Object... params) {
		// The padding is always params[0]; with a second MapElement param that element is the
		// target, otherwise the selection is.
		if ((params == null || params.length == 0)
				|| !(params.length == 1 && params[0] instanceof Integer)
				&& !isIntAndItem(params)) {
			// Null, empty or mismatched params, such as a non-Integer padding, throw here.
			throw new IllegalArgumentException(
					"Invalid parameters passed to " + getClass().getName()
							+ " action, params: " + params);
		}

		MapElement target;
		if (isIntAndItem(params)) {
			target = (MapElement) params[1];
		} else {
			target = controller.getScrollingView().getMapLayout()
					.getSelection();
		}
		
		// A target that is not a branch, or a branch with no boundaries, leaves everything
		// unchanged.
		if(target instanceof Branch && !((Branch)target).getBoundaries().isEmpty()) {
			// The list is fetched once and iterated inside the update.
			List<Boundary> boundaries = ((Branch)target).getBoundaries();
			
			// The update wraps every boundary's transaction and closes before the redraw.
			controller.beginUpdate();
			for(Boundary b : boundaries) {
				b.beginTransaction();
				// Every boundary receives the same unboxed padding.
				b.setPadding((Integer)params[0]);
				// The render cache is cleared for each boundary so it is redrawn with the new
				// padding.
				b.clearRenderCache();
				b.endTransaction();
			}
			controller.endUpdate();
			controller.getScrollingView().invalidate();
				
			
		}

	}

	private static boolean isIntAndItem(Object[] params) {
		return params.length == 2 && params[0] instanceof Integer
				&& params[1] instanceof MapElement;
			
	}

	@Override
	protected boolean canApply(Object[] params) {
		// Offered only for one branch with at least one boundary.
		return  (isSingleModel(params)
				&& isSingleBranch(params) && isBranchWithBoundaries(params) 
		);

	}
}
