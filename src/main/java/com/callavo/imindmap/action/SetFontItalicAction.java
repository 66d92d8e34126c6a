/*
 * Makes text italic on a branch, relationship, floating idea or floating text, taken from a lone
 * MapElement param or else the current selection. Each type is cast and changed in its own
 * transaction between the controller's beginUpdate and endUpdate, after which the view is redrawn.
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
 * Sets font style 2, italic, on a branch, relationship, floating idea or floating text.
 */
public final class SetFontItalicAction extends ParameterizedAction {
   @Override
   public final void perform(MindMapController controller, Object... params) {
      boolean empty = params == null || params.length == 0;
      // Only no params or a single MapElement are accepted; anything else, such as a MapElement
      // plus a flag, throws.
      if(!empty && !isSingleTargetArgs(params)) {
         throw new IllegalArgumentException("Invalid parameters passed to " + this.getClass().getName() + " action, params: " + params);
      }

      MapElement element;
      if(isSingleTargetArgs(params)) {
         element = (MapElement)params[0];
      } else {
         element = controller.getScrollingView().getMapLayout().getSelection();
      }

      // Elements of any other type pass through untouched, though the update bracket and the
      // redraw still run.
      controller.beginUpdate();
      if(element instanceof Branch) {
         ((Branch)element).beginTransaction();
         ((Branch)element).setFontStyle(Typeface.ITALIC);
         ((Branch)element).endTransaction();
      } else if(element instanceof Relationship) {
         ((Relationship)element).beginTransaction();
         ((Relationship)element).setFontStyle(Typeface.ITALIC);
         ((Relationship)element).endTransaction();
      } else if(element instanceof FloatingIdea) {
         ((FloatingIdea)element).beginTransaction();
         ((FloatingIdea)element).setFontStyle(Typeface.ITALIC);
         ((FloatingIdea)element).endTransaction();
      } else if(element instanceof FloatingText) {
         ((FloatingText)element).beginTransaction();
         ((FloatingText)element).setFontStyle(Typeface.ITALIC);
         ((FloatingText)element).endTransaction();
      }

      controller.endUpdate();
      controller.getScrollingView().invalidate();
   }

   /**
    * Checked again after validation to choose between the passed element and the selection.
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
