package com.callavo.imindmap.data.sort;

import com.callavo.imindmap.data.service.maps.FileDetails;

import java.util.Comparator;

/**
 * Compares {@link FileDetails} instances by synced date. If synced dates are equal, then compare by their identifiers.
 *
 */
public final class FileDetailsComparator implements Comparator {

	/* (non-Javadoc)
	 * @see java.util.Comparator#compare(
	 * java.lang.Object, java.lang.Object)
	 */
	public int compare(Object o1, Object o2) {
		FileDetails fd1 = (FileDetails) o1;
		FileDetails fd2 = (FileDetails) o2;
		
		// Ties on synced date fall back to the identifier, so no two distinct entries compare
		// equal unless their ids match as well.
		if (fd1.getSyncedDate().compareTo(fd2.getSyncedDate()) == 0) {
			return fd1.getId().compareTo(fd2.getId());
			
		} else {
			return (fd1.getSyncedDate().compareTo(fd2.getSyncedDate()));
		}
	}

}
