/*
 * Orders list items for DataManager's displayed list under one SortOrder. Folders always come
 * before files; folders are compared by name, and files by name or by modified date.
 */
package com.callavo.imindmap.data.sort;

import com.callavo.imindmap.data.model.ListItem;

import java.util.Comparator;

/**
 * A single comparator for sorting map and folder items.
 *
 */
public final class MapSortComparator implements Comparator {
	
	/**
	 * The current sort order.
	 */
	private SortOrder order;
	
	/**
	 * Creates a new instance of MapSortComparator.
	 * @param order the sort order to apply
	 */
	public MapSortComparator(SortOrder order) {
		this.order = order;
	}

	/* (non-Javadoc)
	 * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
	 */
	public int compare(Object left, Object right) {
		ListItem leftItem = (ListItem) left;
		ListItem rightItem = (ListItem) right;

		int compare;
		
		if (leftItem.isFolder() && rightItem.isFolder()) {
			switch (order) {
				
				case NAME_ASC :
					compare = leftItem.getFolder().getEditedName().compareToIgnoreCase(rightItem.getFolder().getEditedName());
					break;
	
				case NAME_DESC :
					// Negating the ascending result reverses the order, so "b" comes before "a".
					compare = leftItem.getFolder().getEditedName().compareToIgnoreCase(rightItem.getFolder().getEditedName()) * -1;
					break;
					
				// For the date orders folders are still compared by name, but case-sensitively.
				default :
					compare = leftItem.getFolder().getEditedName().compareTo(rightItem.getFolder().getEditedName());
			}
			
		} else if (leftItem.isFolder()) {
			// A folder compared with a file always sorts first; the extreme value only needs to be
			// negative.
			compare = Integer.MIN_VALUE;

		} else if (rightItem.isFolder()) {
			compare = Integer.MAX_VALUE;
			
		} else {
			switch (order) {
				
				case NAME_ASC :
					compare = leftItem.getFile().getFileName().compareToIgnoreCase(rightItem.getFile().getFileName());
					break;
	
				case NAME_DESC :
					compare = leftItem.getFile().getFileName().compareToIgnoreCase(rightItem.getFile().getFileName()) * -1;
					break;
					
				case DATE_ASC :
					// Dates compare by time, so with DATE_ASC the earliest modified map comes
					// first.
					compare = leftItem.getFile().getModifiedDate().compareTo(rightItem.getFile().getModifiedDate());
					break;
	
				case DATE_DESC :
					compare = leftItem.getFile().getModifiedDate().compareTo(rightItem.getFile().getModifiedDate()) * -1;
					break;
					
				default :
					compare = leftItem.getFile().getFileName().compareToIgnoreCase(rightItem.getFile().getFileName());
			}
		}
		
		return compare;
	}

}
