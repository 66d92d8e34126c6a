package com.callavo.imindmap.action;

import com.callavo.imindmap.data.EditHistory;

/**
 * This is an action that runs a check on the selection target
 */
public abstract class TargetCheckedAction extends ListenableFlag {

	/**
	 * Subclasses supply checkTarget; run stores its result as the enabled flag.
	 */
	public TargetCheckedAction() {
	}

	/**
	 * @param target
	 *            the selection stack
	 * @return true if the action is available under the current conditions
	 */
	public final boolean run(final EditHistory target) {
		// The flag is set before it is returned, so listeners see the new state first.
		setEnabled(checkTarget(target));
		return isEnabled();
	}

	protected abstract boolean checkTarget(EditHistory target);

}
