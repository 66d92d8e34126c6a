/*
 * Int arrays of attribute ids, each paired with index constants that name its slots. The array
 * entries equal AttrIds values written in decimal.
 */
package com.callavo.imindmap.resources;

public final class StyleableIds {
	public static final int[] AppTheme = {
		2130771968,
		2130771969,
		2130771970,
		2130771971
	};
	/**
	 * Index 2 selects 2130771970, which is AttrIds.actionbarCompatItemHomeStyle (0x7f010002). Each
	 * AppTheme index therefore matches its attribute's low bits.
	 */
	public static final int AppTheme_actionbarCompatItemHomeStyle = 2;
	public static final int AppTheme_actionbarCompatItemStyle = 1;
	public static final int AppTheme_actionbarCompatProgressIndicatorStyle = 3;
	public static final int AppTheme_actionbarCompatTitleStyle = 0;
	public static final int[] BezelImageView = {
		2130771972,
		2130771973
	};
	/**
	 * Index 1 selects 2130771973, which is AttrIds.borderDrawable (0x7f010005).
	 */
	public static final int BezelImageView_borderDrawable = 1;
	public static final int BezelImageView_maskDrawable = 0;
	public static final int[] WayBackGalleryStyle = {
		16842828
	};
	public static final int WayBackGalleryStyle_android_galleryItemBackground = 0;
}
