/*
 * Casts the target to one of four element types and sets its font colour in that type's own
 * transaction, all inside one controller update, then redraws the view. The target comes from
 * params[1] when it is given and otherwise from the current selection.
 */
package com.callavo.imindmap.action;

import com.callavo.imindmap.MindMapController;
import com.callavo.imindmap.model.Branch;
import com.callavo.imindmap.model.FloatingIdea;
import com.callavo.imindmap.model.FloatingText;
import com.callavo.imindmap.model.MapElement;
import com.callavo.imindmap.model.Relationship;

/**
 * Sets the font colour in params[0] on the target element.
 */
public final class SetFontColourAction extends ParameterizedAction {
   @Override
   public final void perform(MindMapController controller, Object... params) {
      // Missing parameters, or parameters of neither shape, are rejected here
      boolean empty = params == null || params.length == 0;
      if(empty || !(params.length == 1 && params[0] instanceof Integer) && !isIntAndTargetArgs(params)) {
         throw new IllegalArgumentException("Invalid parameters passed to " + this.getClass().getName() + " action, params: " + params);
      }

      MapElement element;
      // [colour, element] targets that element; a bare [colour] uses the current selection.
      if(isIntAndTargetArgs(params)) {
         element = (MapElement)params[1];
      } else {
         element = controller.getScrollingView().getMapLayout().getSelection();
      }

      // The update bracket and the redraw run even when the target is none of the four types, in
      // which case nothing changes.
      controller.beginUpdate();
      if(element instanceof Branch) {
         ((Branch)element).beginTransaction();
         ((Branch)element).setFontColor(((Integer)params[0]).intValue());
         ((Branch)element).endTransaction();
      } else if(element instanceof Relationship) {
         ((Relationship)element).beginTransaction();
         ((Relationship)element).setFontColor(((Integer)params[0]).intValue());
         ((Relationship)element).endTransaction();
      } else if(element instanceof FloatingIdea) {
         ((FloatingIdea)element).beginTransaction();
         ((FloatingIdea)element).setFontColor(((Integer)params[0]).intValue());
         ((FloatingIdea)element).endTransaction();
      } else if(element instanceof FloatingText) {
         ((FloatingText)element).beginTransaction();
         ((FloatingText)element).setFontColor(((Integer)params[0]).intValue());
         ((FloatingText)element).endTransaction();
      }

      controller.endUpdate();
      controller.getScrollingView().invalidate();
   }

   /**
    * True only for an Integer followed by a MapElement, the explicit target shape.
    */
   private static boolean isIntAndTargetArgs(Object[] params) {
      return params.length == 2 && params[0] instanceof Integer && params[1] instanceof MapElement;
   }

   /**
    * Applies only when isSingleModel holds and the single element is one of the four types that
    * perform handles.
    */
   @Override
   protected final boolean canApply(Object[] params) {
      return this.isSingleModel(params) && (this.isSingleBranch(params) || this.isSingleRelationship(params)
            || this.isSingleFloatingIdea(params) || this.isSingleFloatingText(params));
   }
}
