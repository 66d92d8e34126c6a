package com.callavo.imindmap.action;

import com.callavo.imindmap.model.Branch;
import com.callavo.imindmap.model.FloatingIdea;
import com.callavo.imindmap.model.FloatingText;
import com.callavo.imindmap.model.Image;
import com.callavo.imindmap.model.MapElement;
import com.callavo.imindmap.model.Relationship;

/**
 * Base for actions whose enabled state depends on the parameters they would act on.
 */
public abstract class ParameterizedAction extends ListenableFlag {

	/**
	 * Enables or disables this action depending on whether it can be applied
	 * to the given parameters.
	 * 
	 * @return whether the Action can be applied
	 */
	public final boolean apply(Object[] parameters) {
		// Stores the result as the enabled state, so calling apply has a side effect as well as
		// answering the question.
		setEnabled(canApply(parameters));
		return isEnabled();
	}

	/**
	 * Allows sub-classes to define the additional logic to determine whether
	 * the action should be performed on the parameters.
	 * 
	 * @return whether the Action can be applied
	 */
	protected abstract boolean canApply(Object[] parameters);

	/**
	 * True only for a non-null array holding exactly one MapElement. Empty arrays and extra
	 * arguments fail.
	 */
	protected static boolean isSingleModel(Object[] params) {
		return params != null && params.length == 1
				&& params[0] instanceof MapElement;
	}

	/**
	 * The isSingle* checks share one rule: the array is non-null, has exactly one entry, and that
	 * entry is of the named type.
	 */
	protected static boolean isSingleBranch(Object[] params) {
		return params != null && params.length == 1
				&& params[0] instanceof Branch;
	}

	protected static boolean isSingleFloatingIdea(Object[] params) {
		return params != null && params.length == 1
				&& params[0] instanceof FloatingIdea;
	}

	protected static boolean isSingleFloatingText(Object[] params) {
		return params != null && params.length == 1
				&& params[0] instanceof FloatingText;
	}

	protected static boolean isSingleImage(Object[] params) {
		return params != null && params.length == 1
				&& params[0] instanceof Image;
	}

	protected static boolean isSingleRelationship(Object[] params) {
		return params != null && params.length == 1
				&& params[0] instanceof Relationship;
	}

	/**
	 * The isSingleBranch check runs first so the cast is guarded. The branch must also have at
	 * least one boundary.
	 */
	protected static boolean isBranchWithBoundaries(Object[] params) {
		return isSingleBranch(params)
				&& !((Branch) params[0]).getBoundaries().isEmpty();
	}

}
