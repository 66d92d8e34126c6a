/*
 * Adds a themed floating idea to the mind map with a label, an optional image path and a 160 by
 * 110 box. The idea is built and given its bounds first, then added inside one controller update,
 * followed by a redraw.
 */
package com.callavo.imindmap.action;

import android.graphics.RectF;

import com.callavo.imindmap.MindMapController;
import com.callavo.imindmap.model.FloatingIdea;
import com.callavo.imindmap.model.theme.ThemeManager;

public final class InsertFloatingIdeaAction extends ParameterizedAction {
   @Override
   public final void perform(MindMapController controller, Object... params) {
      boolean empty = params == null || params.length == 0;
      // Accepted shapes are none, [label], [label, image path] and [label, image path, x, y] with
      // Integer coordinates; any other shape throws.
      if(!empty && !(params.length == 1 && params[0] instanceof String)
            && !(params.length == 2 && params[0] instanceof String && params[1] instanceof String)
            && !(params.length == 4 && params[0] instanceof String && params[1] instanceof String
            && params[2] instanceof Integer && params[3] instanceof Integer)) {
         throw new IllegalArgumentException("Invalid params passed to " + this.getClass().getName() + ", params= " + params);
      }

      // Missing values default to an empty label and a null image path.
      String label = params != null && params.length > 0 && params[0] instanceof String ? (String)params[0] : "";
      String detail = params != null && params.length > 1 && params[1] instanceof String ? (String)params[1] : null;
      float left;
      float top;
      // Without explicit coordinates, the idea is placed at the centre of the visible map area.
      if(params != null && params.length == 4 && params[2] instanceof Integer && params[3] instanceof Integer) {
         left = ((Integer)params[2]).intValue();
         top = ((Integer)params[3]).intValue();
      } else {
         left = controller.getScrollingView().getCenterX();
         top = controller.getScrollingView().getCenterY();
      }

      // The given point is the top left corner, so x 40 and y 60 give a box from (40, 60) to (200,
      // 170).
      RectF bounds = new RectF(left, top, 160.0F + left, 110.0F + top);
      FloatingIdea idea = new FloatingIdea();
      idea.setLabelText(label);
      idea.setImagePath(detail);
      ThemeManager.applyFloatingIdeaTheme(idea);
      idea.setBounds(bounds);
      controller.beginUpdate();
      controller.getMindMap().addIdea(idea);
      controller.endUpdate();
      controller.getScrollingView().invalidate();
   }

   @Override
   protected final boolean canApply(Object[] params) {
      return true;
   }
}
