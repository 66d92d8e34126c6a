/*
 * Starts a cleanup task on this controller, using the scrolling view's context, but only when the
 * entitlement check passes; params are ignored.
 */
package com.callavo.imindmap.action;

import com.callavo.imindmap.MindMapController;
import com.callavo.imindmap.data.service.ServiceUtils;
import com.callavo.imindmap.cleanup.CleanUpTask;

public final class RunCleanupAction extends ToggleableAction {
   @Override
   public final void perform(MindMapController controller, Object... params) {
      if(ServiceUtils.checkEntitlementWithDialog(controller.getScrollingView().getContext())) {
         new CleanUpTask(controller.getScrollingView().getContext()).execute(new MindMapController[]{controller});
      }
   }
}
