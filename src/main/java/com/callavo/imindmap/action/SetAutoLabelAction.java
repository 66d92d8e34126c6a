/*
 * Stores whether auto labelling is on in the map preferences, read from a single Boolean param
 * through the scrolling view's context; null or any other shape throws.
 */
package com.callavo.imindmap.action;

import com.callavo.imindmap.MindMapController;
import com.callavo.imindmap.data.service.maps.MapPreferences;

public final class SetAutoLabelAction extends ToggleableAction {
   @Override
   public final void perform(MindMapController controller, Object... params) {
      if(params == null) {
         throw new IllegalArgumentException("Set auto label action params cannot be null");
      } else if(params.length != 1 || !(params[0] instanceof Boolean)) {
         throw new IllegalArgumentException("Set auto label action params not valid");
      } else {
         MapPreferences.setAutoLabelEnabled(controller.getScrollingView().getContext(), ((Boolean)params[0]).booleanValue());
      }
   }
}
