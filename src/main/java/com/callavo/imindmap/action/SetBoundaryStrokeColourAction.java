package com.callavo.imindmap.action;

import com.callavo.imindmap.MindMapController;
import com.callavo.imindmap.model.Boundary;
import com.callavo.imindmap.model.Branch;
import com.callavo.imindmap.model.MapElement;

import java.util.List;

/**
 * Applies one stroke colour to every boundary of a branch. The target is the branch in params[1],
 * or else the selection.
 */
public final class SetBoundaryStrokeColourAction extends ParameterizedAction {
   @Override
   public final void perform(MindMapController controller, Object... params) {
      // Missing parameters, or parameters of neither shape, are rejected here
      boolean empty = params == null || params.length == 0;
      // Accepts [Integer] or [Integer, MapElement]. Null or empty params throw.
      if(empty || !(params.length == 1 && params[0] instanceof Integer) && !isIntAndBranchArgs(params)) {
         throw new IllegalArgumentException("Invalid parameters passed to " + this.getClass().getName() + " action, params: " + params);
      }

      MapElement element;
      // An explicit (Integer, MapElement) pair overrides the selection.
      if(isIntAndBranchArgs(params)) {
         // The cast is unchecked. A non-branch element passes here and is skipped below.
         element = (MapElement)params[1];
      } else {
         element = controller.getScrollingView().getMapLayout().getSelection();
      }

      // Branches without boundaries, and other element types, are left alone with no update or
      // redraw.
      if(element instanceof Branch && !((Branch)element).getBoundaries().isEmpty()) {
         // Opened only after the checks pass, so a rejected target starts no update.
         controller.beginUpdate();
         // Each boundary is changed in its own transaction, and its cache is cleared so the new
         // colour renders.
         for(Boundary boundary : (List<Boundary>)((Branch)element).getBoundaries()) {
            boundary.beginTransaction();
            // Every boundary receives the same colour integer.
            boundary.setStrokeColor(((Integer)params[0]).intValue());
            boundary.clearRenderCache();
            boundary.endTransaction();
         }

         controller.endUpdate();
         controller.getScrollingView().invalidate();
      }
   }

   private static boolean isIntAndBranchArgs(Object[] params) {
      return params.length == 2 && params[0] instanceof Integer && params[1] instanceof MapElement;
   }

   @Override
   protected final boolean canApply(Object[] params) {
      // Offered only for one branch that has boundaries, matching the check in perform.
      return this.isSingleModel(params) && this.isSingleBranch(params) && this.isBranchWithBoundaries(params);
   }
}
