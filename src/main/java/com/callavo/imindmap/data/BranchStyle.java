package com.callavo.imindmap.data;

/**
 * An enumeration of the different display styles associated with branches.
 * 
 */
public enum BranchStyle {
    BRANCH,
    FREEHAND,
    BOX_BRANCH,
    /**
     * Code that switches on the constants must be updated when one is added.
     */
    ARROW
}
