/*
 * Sets a bold font style on one branch, relationship, floating idea or floating text. The target
 * is the single MapElement param or, with no params, the current selection; other params throw.
 * Each change runs in its own element transaction nested inside the controller's beginUpdate and
 * endUpdate, and the view is invalidated afterwards.
 */
package com.callavo.imindmap.action;

import android.graphics.Typeface;

import com.callavo.imindmap.MindMapController;
import com.callavo.imindmap.model.Branch;
import com.callavo.imindmap.model.FloatingIdea;
import com.callavo.imindmap.model.FloatingText;
import com.callavo.imindmap.model.MapElement;
import com.callavo.imindmap.model.Relationship;

public final class SetFontBoldAction extends ParameterizedAction {

	@Override
	public final void perform(MindMapController controller, Object... params) {
		// A null or empty params array is accepted and falls through to the selection.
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
		
		 // The update brackets all four type tests, so endUpdate and the redraw still run when the
		 // target matches none of them, including a null selection.
		 controller.beginUpdate();
		 
		 // Every supported type is set to font style 1, bold. Other types are left alone but the view still refreshes.
		 if(target instanceof Branch) {
			 ((Branch) target).beginTransaction();
			 ((Branch) target).setFontStyle(Typeface.BOLD);
			 ((Branch) target).endTransaction();	 
		 }
		 else if(target instanceof Relationship){
			 ((Relationship) target).beginTransaction();
			 ((Relationship) target).setFontStyle(Typeface.BOLD);
			 ((Relationship) target).endTransaction();
		 }
		 
		 else if(target instanceof FloatingIdea){
			 ((FloatingIdea) target).beginTransaction();
			 ((FloatingIdea) target).setFontStyle(Typeface.BOLD);
			 ((FloatingIdea) target).endTransaction();
		 }
		 else if(target instanceof FloatingText){
			 ((FloatingText) target).beginTransaction();
			 ((FloatingText) target).setFontStyle(Typeface.BOLD);
			 ((FloatingText) target).endTransaction();
		 }
		 
		 controller.endUpdate();
		 controller.getScrollingView().invalidate();
	}

	@Override
	protected boolean canApply(Object[] params) {
		return isSingleModel(params)
				&& (isSingleBranch(params) || isSingleRelationship(params) || isSingleFloatingIdea(params)|| isSingleFloatingText(params));
	}

	/**
	 * True only for exactly one param that is a MapElement; a single param of any other type makes
	 * perform throw.
	 */
	private static boolean isSingleItem(Object[] params) {
		return params.length == 1 && params[0] instanceof MapElement;
	}
}
