package com.callavo.imindmap.action;

import com.callavo.imindmap.data.ItemList;

/**
 * This is a parameterised action that runs a check on the selection target as
 * well as the passed in params
 */
public abstract class ParamCheckedAction extends ListenableFlag {

	/**
	 * Subclasses supply checkTarget and checkParams; run stores their combined result as the
	 * enabled flag.
	 */
	public ParamCheckedAction() {
	}

	/**
	 * @param target
	 *            the selection stack
	 * @param params
	 *            any parameters passed in.
	 * @return true if the action is available under the current conditions
	 */
	public final boolean run(final ItemList target, final Object[] params) {
		// The params check runs only when the target check passes, because && short-circuits.
		setEnabled(checkTarget(target) && checkParams(params));
		return isEnabled();
	}

	protected abstract boolean checkTarget(ItemList target);

	protected abstract boolean checkParams(Object[] params);

}
