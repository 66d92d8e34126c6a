/*
 * Toggles a boundary on a branch, given as a lone MapElement param or taken from the selection, by
 * running other actions through the controller rather than changing the model here.
 */
package com.callavo.imindmap.action;

import com.callavo.imindmap.MindMapController;
import com.callavo.imindmap.model.Branch;
import com.callavo.imindmap.model.MapElement;

public final class ToggleBoundaryAction extends ParameterizedAction {
   @Override
   public final void perform(MindMapController controller, Object... params) {
      boolean empty = params == null || params.length == 0;
      if(!empty && !isSingleTargetArgs(params)) {
         throw new IllegalArgumentException("Invalid parameters passed to " + this.getClass().getName() + " action, params: " + params);
      }

      MapElement element;
      if(isSingleTargetArgs(params)) {
         element = (MapElement)params[0];
      } else {
         element = controller.getScrollingView().getMapLayout().getSelection();
      }

      // Targets that are not branches are ignored, with no update bracket or redraw.
      if(element instanceof Branch) {
         // A branch without boundaries gets one from insertBoundaryAction; otherwise only the
         // first boundary is removed, so a branch with two keeps the second.
         if(((Branch)element).getBoundaries().isEmpty()) {
            controller.runAction("insertBoundaryAction", new Object[0]);
         } else {
            controller.runAction("removeMapObjectAction", ((Branch)element).getBoundaries().get(0));
         }
      }
   }

   private static boolean isSingleTargetArgs(Object[] params) {
      return params.length == 1 && params[0] instanceof MapElement;
   }

   /**
    * Offered only when isSingleModel holds and the element is a branch.
    */
   @Override
   protected final boolean canApply(Object[] params) {
      return this.isSingleModel(params) && this.isSingleBranch(params);
   }
}
