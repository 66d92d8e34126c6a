/*
 * Six constant int ids, 0x7f010000 through 0x7f010005. StyleableIds holds these same values
 * written in decimal.
 */
package com.callavo.imindmap.resources;

public final class AttrIds {
	/**
	 * 0x7f010000 is 2130771968 in decimal, the first entry of StyleableIds.AppTheme.
	 */
	public static final int actionbarCompatTitleStyle 			= 0x7f010000;
	public static final int actionbarCompatItemStyle 			= 0x7f010001;
	public static final int actionbarCompatItemHomeStyle 		= 0x7f010002;
	public static final int actionbarCompatProgressIndicatorStyle = 0x7f010003;
	public static final int maskDrawable 						= 0x7f010004; //For BezelImageView
	public static final int borderDrawable 						= 0x7f010005; //For BezelImageView
}
