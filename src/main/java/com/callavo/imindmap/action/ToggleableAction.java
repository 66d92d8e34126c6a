/*
 * Base for actions whose enabled state is a plain flag, true until setEnabled changes it.
 */
package com.callavo.imindmap.action;

public abstract class ToggleableAction implements Action {
	private boolean enabled = true;

	@Override
	public final void setEnabled(boolean value) {
		this.enabled = value;
	}

	@Override
	public final boolean isEnabled() {
		return enabled;
	}
}
