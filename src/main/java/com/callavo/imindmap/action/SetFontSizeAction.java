/*
 * Applies an Integer font size to a branch, relationship, floating idea or floating text, taken
 * from the second parameter or the selection. Each change runs in the element's own transaction
 * inside a controller update; other element types pass through the update unchanged, and the view
 * is still redrawn.
 */
package com.callavo.imindmap.action;

import android.graphics.RectF;

import com.ixdarex.path.BranchBounds;
import com.callavo.imindmap.MindMapController;
import com.callavo.imindmap.model.Branch;
import com.callavo.imindmap.model.FloatingIdea;
import com.callavo.imindmap.model.FloatingText;
import com.callavo.imindmap.model.MapElement;
import com.callavo.imindmap.model.Relationship;

/**
 * Sets the font size of the selected or supplied element.
 */
public final class SetFontSizeAction extends ParameterizedAction {
	@Override
	public void perform(MindMapController c, Object... params) {
		// Empty params, or params of neither shape, are rejected.
		if((params == null || params.length == 0) || !(params.length == 1 && params[0] instanceof Integer) && !isTargetedParams(params)) {
			throw new IllegalArgumentException("Invalid parameters passed to " + this.getClass().getName() + " action, params: " + params);
		}
		// With one Integer parameter the selection is used; with (Integer, MapElement) the passed
		// element is.
		final MapElement element = isTargetedParams(params) ? (MapElement) params[1] : c.getScrollingView().getMapLayout().getSelection();
		c.beginUpdate();
		// The integer is the font size of every type.
		if(element instanceof Branch) {
			((Branch) element).beginTransaction();
			((Branch) element).setFontSize((Integer) params[0]);
			((Branch) element).clearRenderCache();
			// Boundaries enclose the branch, so they are recomputed after its font size changes.
			if(((Branch) element).hasBoundaries()) {
				// BranchBounds computes the new rectangle from the branch after the font size has
				// been set and the render cache cleared above.
				RectF r = BranchBounds.computeBounds((Branch) element);
				((Branch) element).setBounds(r);
			}
			((Branch) element).endTransaction();
		} else if(element instanceof Relationship) {
			((Relationship) element).beginTransaction();
			((Relationship) element).setFontSize((Integer) params[0]);
			((Relationship) element).endTransaction();
		} else if(element instanceof FloatingIdea) {
			((FloatingIdea) element).beginTransaction();
			((FloatingIdea) element).setFontSize((Integer) params[0]);
			((FloatingIdea) element).endTransaction();
		} else if(element instanceof FloatingText) {
			((FloatingText) element).beginTransaction();
			((FloatingText) element).setFontSize((Integer) params[0]);
			((FloatingText) element).endTransaction();
		}
		c.endUpdate();
		c.getScrollingView().invalidate();
	}

	/**
	 * Targeted form: the Integer size followed by the MapElement to change.
	 */
	private static boolean isTargetedParams(Object[] params) {
		return params.length == 2 && params[0] instanceof Integer && params[1] instanceof MapElement;
	}

	/**
	 * Applies to a single model that is one branch, relationship, floating idea or floating text.
	 */
	@Override
	protected boolean canApply(Object[] params) {
		return isSingleModel(params) && (isSingleBranch(params) || isSingleRelationship(params) || isSingleFloatingIdea(params) || isSingleFloatingText(params));
	}
}
