/*
 * Switches the controller's drawing tool to freehand style; any params are ignored.
 */
package com.callavo.imindmap.action;

import com.callavo.imindmap.MindMapController;
import com.callavo.imindmap.data.BranchStyle;

public final class SetFreehandModeAction extends ToggleableAction {
   @Override
   public final void perform(MindMapController controller, Object... params) {
      controller.setDrawTool(BranchStyle.FREEHAND);
   }
}
