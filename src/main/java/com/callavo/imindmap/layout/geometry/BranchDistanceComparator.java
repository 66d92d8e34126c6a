package com.callavo.imindmap.layout.geometry;

import com.callavo.imindmap.model.Branch;
import com.callavo.imindmap.model.FloatingIdea;

import java.io.Serializable;
import java.util.Comparator;

/**
 * This class compares two branches by the vertical distance of their ends
 * from the parent of the first branch.
 */
public final class BranchDistanceComparator implements Serializable, Comparator {
	/**
	 * The serial version UID.
	 */
	private static final long serialVersionUID = 1L;
	
	@Override
	public final int compare(Object o1, Object o2) {
		int result = 0;
		final Branch item1 = (Branch)o1;
		final Branch item2 = (Branch)o2;
		
		double item1Parent = 0;
		// A parent that is not a Branch is cast to FloatingIdea; any other type throws a
		// ClassCastException.
		if (item1.getParent() instanceof Branch) {
			item1Parent = (double) ((Branch)item1.getParent()).getLayoutInfo().getCenterPoint().y;
		} else {
			item1Parent = (double) ((FloatingIdea) (item1.getParent())).getLayoutInfo().getCenterPoint().y;
		}
		final double item1Distance = Math.abs(item1.getLayoutInfo().getCenterPoint().y - item1Parent);
		// Both distances use the first item's parent, so the order depends on which branch comes
		// first.
		final double item2Distance = Math.abs(item2.getLayoutInfo().getCenterPoint().y - item1Parent);
		
		if (item1Distance < item2Distance) {
			result = -1;
		} else if (item1Distance > item2Distance) {
			result = 1;
		}
		return result;
	}

}
