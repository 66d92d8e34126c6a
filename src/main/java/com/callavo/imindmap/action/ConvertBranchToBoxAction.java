package com.callavo.imindmap.action;

import android.graphics.RectF;

import com.callavo.imindmap.MindMapController;
import com.callavo.imindmap.model.Branch;
import com.callavo.imindmap.model.MapElement;

/**
 * Converts a branch into a box branch with a 100 by 30 box at the branch position.
 */
public final class ConvertBranchToBoxAction extends ParameterizedAction {
   @Override
   public final void perform(MindMapController controller, Object... params) {
      // With null or empty params, the current selection is the target.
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

      // An element that is not a branch still goes through the update and the redraw.
      controller.beginUpdate();
      if(element instanceof Branch) {
         Branch branch = (Branch)element;
         branch.beginTransaction();
         // The box is always 100 wide and 30 tall, centred vertically on the position.
         RectF bounds = new RectF();
         // The box lies on the pivot's side of the position
         if(branch.getPosition().x > branch.getAnchor().x) {
            // Example: a position of (300, 50) to the right of the pivot gives the box (200,
            // 35)-(300, 65), 100 wide and 30 tall.
            bounds.set(branch.getPosition().x - 100.0F, branch.getPosition().y - 15.0F, branch.getPosition().x,
                  branch.getPosition().y + 15.0F);
         } else {
            // Example: a position of (300, 50) level with or left of the pivot gives the box (300,
            // 35)-(400, 65), extending to the right.
            bounds.set(branch.getPosition().x, branch.getPosition().y - 15.0F, 100.0F + branch.getPosition().x,
                  branch.getPosition().y + 15.0F);
         }

         // Box flag and bounds are set in one transaction, then the cache is cleared so the box
         // is drawn.
         branch.setBoxed(true);
         branch.setBounds(bounds);
         branch.clearRenderCache();
         branch.endTransaction();
      }

      controller.getScrollingView().invalidate();
      controller.endUpdate();
   }

   private static boolean isSingleTargetArgs(Object[] params) {
      // Exactly one MapElement. Any element type passes here and is filtered by the Branch check
      // in perform.
      return params.length == 1 && params[0] instanceof MapElement;
   }

   @Override
   protected final boolean canApply(Object[] params) {
      return this.isSingleModel(params) && this.isSingleBranch(params);
   }
}
