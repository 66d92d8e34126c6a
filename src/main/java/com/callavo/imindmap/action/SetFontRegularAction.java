/*
 * Resets text to the regular style on a branch, relationship, floating idea or floating text,
 * taken from a lone MapElement param or else the current selection. Each type is cast and changed
 * in its own transaction between the controller's beginUpdate and endUpdate, and the view is
 * redrawn afterwards.
 */
package com.callavo.imindmap.action;

import android.graphics.Typeface;

import com.callavo.imindmap.MindMapController;
import com.callavo.imindmap.model.Branch;
import com.callavo.imindmap.model.FloatingIdea;
import com.callavo.imindmap.model.FloatingText;
import com.callavo.imindmap.model.MapElement;
import com.callavo.imindmap.model.Relationship;

/**
 * Sets font style 0, regular, on a branch, relationship, floating idea or floating text.
 */
public final class SetFontRegularAction extends ParameterizedAction {
   @Override
   public final void perform(MindMapController controller, Object... params) {
      boolean empty = params == null || params.length == 0;
      // Only no params or a single MapElement are accepted; anything else, such as a MapElement
      // with extra values, throws.
      if(!empty && !isSingleTargetArgs(params)) {
         throw new IllegalArgumentException("Invalid parameters passed to " + this.getClass().getName() + " action, params: " + params);
      }

      MapElement element;
      if(isSingleTargetArgs(params)) {
         element = (MapElement)params[0];
      } else {
         element = controller.getScrollingView().getMapLayout().getSelection();
      }

      // Elements of any other type are left as they are, yet the update bracket and the redraw
      // still run.
      controller.beginUpdate();
      if(element instanceof Branch) {
         ((Branch)element).beginTransaction();
         ((Branch)element).setFontStyle(Typeface.NORMAL);
         ((Branch)element).endTransaction();
      } else if(element instanceof Relationship) {
         ((Relationship)element).beginTransaction();
         ((Relationship)element).setFontStyle(Typeface.NORMAL);
         ((Relationship)element).endTransaction();
      } else if(element instanceof FloatingIdea) {
         ((FloatingIdea)element).beginTransaction();
         ((FloatingIdea)element).setFontStyle(Typeface.NORMAL);
         ((FloatingIdea)element).endTransaction();
      } else if(element instanceof FloatingText) {
         ((FloatingText)element).beginTransaction();
         ((FloatingText)element).setFontStyle(Typeface.NORMAL);
         ((FloatingText)element).endTransaction();
      }

      controller.endUpdate();
      controller.getScrollingView().invalidate();
   }

   /**
    * Used again after validation to pick between the passed element and the selection.
    */
   private static boolean isSingleTargetArgs(Object[] params) {
      return params.length == 1 && params[0] instanceof MapElement;
   }

   /**
    * Offered only when isSingleModel holds and the single element is one of the four types perform
    * handles.
    */
   @Override
   protected final boolean canApply(Object[] params) {
      return this.isSingleModel(params) && (this.isSingleBranch(params) || this.isSingleRelationship(params)
            || this.isSingleFloatingIdea(params) || this.isSingleFloatingText(params));
   }
}
