/*
 * Sets the current theme's background colour to the single Integer param and redraws the map view.
 * Null, missing, extra or non-Integer params throw IllegalArgumentException before anything
 * changes.
 */
package com.callavo.imindmap.action;

import com.callavo.imindmap.MindMapController;
import com.callavo.imindmap.model.theme.ThemeManager;

/**
 * Set the map background.
 */
public final class SetMapBackgroundAction extends ToggleableAction {

	@Override
	public final void perform(MindMapController controller, Object... params) {
		if (params == null) {
			throw new IllegalArgumentException("Set map background action params cannot be null");
		}
		if (params.length != 1 || !(params[0] instanceof Integer)) {
			throw new IllegalArgumentException("Set map background action params not valid");
		}

		controller.beginUpdate();
		// Only the theme changes here, so no selected element is needed.
		ThemeManager.getCurrentTheme().setBackgroundColor((Integer) params[0]);
		controller.endUpdate();
		controller.getScrollingView().invalidate();
	}

}
