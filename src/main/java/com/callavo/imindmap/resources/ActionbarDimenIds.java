/*
 * Four constant int ids that share the 0x7f07 prefix.
 */
package com.callavo.imindmap.resources;

public final class ActionbarDimenIds {
	/**
	 * The values run 0x0002, 0x0001, 0x0000, 0x0003, so the declaration order does not follow the
	 * value order.
	 */
	public static final int actionbar_compat_button_home_width 	= 0x7f070002;
	public static final int actionbar_compat_button_width 		= 0x7f070001;
	public static final int actionbar_compat_height 			= 0x7f070000;
	public static final int option_bar_button_height 			= 0x7f070003;
}
