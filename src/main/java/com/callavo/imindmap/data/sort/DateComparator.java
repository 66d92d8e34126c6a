package com.callavo.imindmap.data.sort;

import java.util.Comparator;
import java.util.Date;

/**
 * Compares objects solely by date.
 *
 */
public final class DateComparator implements Comparator {

	/* (non-Javadoc)
	 * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
	 */
	public int compare(Object o1, Object o2) {
		// Both arguments must be Date instances, otherwise a ClassCastException is thrown; null
		// arguments fail inside compareTo.
		Date d1 = (Date) o1;
		Date d2 = (Date) o2;
		
		return d1.compareTo(d2);
	}

}
