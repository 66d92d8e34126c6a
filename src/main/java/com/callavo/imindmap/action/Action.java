/*
 * Map commands run with a controller and untyped arguments, and carry an enabled flag.
 */
package com.callavo.imindmap.action;

import com.callavo.imindmap.MindMapController;

public interface Action {
	void perform(MindMapController mapView, Object... parameters);

	void setEnabled(boolean value);

	boolean isEnabled();
}
