/*
 * Table from SortOrder ordinals to case numbers: NAME_ASC is 1, NAME_DESC 2, DATE_ASC 3 and
 * DATE_DESC 4, and any other constant stays 0. Each assignment has its own try, so a constant
 * missing at run time (NoSuchFieldError) leaves only its own slot at 0.
 */
package com.callavo.imindmap.dialogs;

import com.callavo.imindmap.data.sort.SortOrder;

final class SortOrderSwitchMap {

	static final int[] SortOrderSwitchMapArray = new int[SortOrder.values().length];

	static {
		try {
			SortOrderSwitchMapArray[SortOrder.NAME_ASC.ordinal()] = 1;
		} catch (NoSuchFieldError ex) {
		}
		try {
			SortOrderSwitchMapArray[SortOrder.NAME_DESC.ordinal()] = 2;
		} catch (NoSuchFieldError ex) {
		}
		try {
			SortOrderSwitchMapArray[SortOrder.DATE_ASC.ordinal()] = 3;
		} catch (NoSuchFieldError ex) {
		}
		try {
			SortOrderSwitchMapArray[SortOrder.DATE_DESC.ordinal()] = 4;
		} catch (NoSuchFieldError ex) {
		}
	}
}
