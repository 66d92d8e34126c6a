package com.callavo.imindmap.action;

import com.callavo.imindmap.MindMapController;
import com.callavo.imindmap.model.MapElement;
import com.callavo.imindmap.model.Relationship;

/**
 * Sets or toggles the arrow at the end of a relationship.
 */
public final class SetRelationshipEndAction extends ParameterizedAction {
   /**
    * Only a single relationship enables this action.
    */
   @Override
   protected final boolean canApply(Object[] params) {
      return this.isSingleModel(params) && this.isSingleRelationship(params);
   }

   @Override
   public final void perform(MindMapController controller, Object... params) {
      // The default of true adds the end arrow when no explicit flag is given.
      boolean dashed = true;
      MapElement element;
      // Unlike the font actions, an unmatched shape such as [Boolean] throws nothing and falls
      // back to the selection.
      if(isRelationshipArgs(params)) {
         element = (MapElement)params[0];
      } else {
         element = controller.getScrollingView().getMapLayout().getSelection();
      }

      // The bracket is opened even when the element is not a relationship, so the view still
      // refreshes.
      controller.beginUpdate();
      if(element instanceof Relationship) {
         Relationship relationship = (Relationship)element;
         // An explicit flag wins; otherwise the current state is toggled
         if(isRelationshipArgs(params) && params.length == 2) {
            // isRelationshipArgs checked that params[1] is a Boolean, so this cast cannot fail.
            dashed = (Boolean)params[1];
         } else if(relationship.hasEndArrow()) {
            // With an arrow present it is removed; without one, dashed stays true and the arrow is
            // added.
            dashed = false;
         }

         relationship.beginTransaction();
         relationship.setEndArrow(dashed);
         relationship.endTransaction();
         // The cache is cleared after the transaction so the next draw shows the changed arrow.
         relationship.clearRenderCache();
      }

      controller.endUpdate();
      controller.getScrollingView().invalidate();
   }

   /**
    * Accepts (MapElement) or (MapElement, Boolean). Any other shape falls back to the selection.
    */
   private static boolean isRelationshipArgs(Object[] params) {
      return params.length == 1 && params[0] instanceof MapElement
            || params.length == 2 && params[0] instanceof MapElement && params[1] instanceof Boolean;
   }
}
