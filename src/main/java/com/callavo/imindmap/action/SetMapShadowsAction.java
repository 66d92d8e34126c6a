package com.callavo.imindmap.action;

import com.callavo.imindmap.MindMapController;
import com.callavo.imindmap.model.theme.ThemeManager;

/**
 * Turns shadows on or off on the current theme.
 */
public final class SetMapShadowsAction extends ToggleableAction {

	// params[0] - whether shadows are to be switched off or on
	@Override
	public final void perform(MindMapController mapView, Object... parameters) {
		// Requires exactly one Boolean. Anything else throws before the theme is changed.
		if (parameters == null)
			throw new IllegalArgumentException(
					"Set map shadows action params cannot be null");
		if (parameters.length != 1 || !(parameters[0] instanceof Boolean))
			throw new IllegalArgumentException(
					"Set map shadows action params not valid");

		mapView.beginUpdate();

		// This changes the current theme globally, not a single element, so it affects every map
		// that uses the theme.
		ThemeManager.getCurrentTheme().setShadows((Boolean) parameters[0]);

		mapView.endUpdate();

		mapView.getScrollingView().invalidate();
	}

}
