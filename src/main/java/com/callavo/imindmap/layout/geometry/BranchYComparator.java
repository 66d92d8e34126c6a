/*
 * Orders branches by the y of their center points, smaller first, giving 0 only on equal y; both
 * arguments must be Branch objects or the casts throw ClassCastException.
 */
package com.callavo.imindmap.layout.geometry;

import com.callavo.imindmap.model.Branch;

import java.io.Serializable;
import java.util.Comparator;

/**
 * This class compares two branches in the Y-axis
 */
public final class BranchYComparator implements Serializable, Comparator {
	private static final long serialVersionUID = 1L;
	
	@Override
	public final int compare(Object o1, Object o2) {
		Branch line1 = (Branch)o1;
		Branch line2 = (Branch)o2; 
		int result = 0;
		// A NaN y fails both tests, so it compares as equal to anything.
		if (line1.getLayoutInfo().getCenterPoint().y < line2.getLayoutInfo().getCenterPoint().y) {
			result = -1;
		} else if (line1.getLayoutInfo().getCenterPoint().y > line2.getLayoutInfo().getCenterPoint().y) {
			result = 1;
		}
		return result;
	}
}
