/*
 * Redraws the controller's scrolling view by invalidating it each time it runs, keeping the layout
 * action it was made for alongside.
 */
package com.callavo.imindmap.action;

import com.callavo.imindmap.MindMapController;

final class InvalidateViewRunnable implements Runnable {
   private LayoutAction wrapper;
   private MindMapController controller;

   InvalidateViewRunnable(LayoutAction wrapper, MindMapController controller) {
      this.wrapper = wrapper;
      this.controller = controller;
   }

   @Override
   public final void run() {
      this.controller.getScrollingView().invalidate();
   }
}
