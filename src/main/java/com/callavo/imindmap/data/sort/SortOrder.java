package com.callavo.imindmap.data.sort;

/**
 * The order in which items are displayed on screen.
 * 
 */
public enum SortOrder {

	/**
	 * Sort by name in ascending order.
	 */
	NAME_ASC, 
	
	/**
	 * Sort by name in descending order.
	 */
	NAME_DESC, 
	
	/**
	 * Sort by date in ascending order.
	 */
	DATE_ASC,
	
	/**
	 * Sort by date in descending order.
	 */
	DATE_DESC
	
}
