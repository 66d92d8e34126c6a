/*
 * Forty-three constant int ids that share the 0x7f03 prefix. The names are in alphabetical order,
 * and the low bits count up from zero in that same order. Each value is the name's zero-based
 * position in the list. To insert a name, every later value must shift by one to keep that rule,
 * and any code holding an old number would then point at the wrong entry.
 */
package com.callavo.imindmap.resources;

public final class LayoutIds {
	/**
	 * The first name alphabetically takes the lowest value, 0x7f030000.
	 */
	public static final int actionbar_compat 			= 0x7f030000;
	public static final int attachmentstabbedlayout 	= 0x7f030001;
	public static final int branchsettingstabbedlayout 	= 0x7f030002;
	public static final int color_picker 				= 0x7f030003;
	public static final int contactsdialog 				= 0x7f030004;
	public static final int contactslistrow 			= 0x7f030005;
	public static final int contactstermsandconditions 	= 0x7f030006;
	public static final int datepicker 					= 0x7f030007;
	public static final int editprofiledialog 			= 0x7f030008;
	public static final int folderlistitem 				= 0x7f030009;
	/**
	 * From here the low digits use hex letters: helpdialog is position ten, so it is 0x0a.
	 */
	public static final int helpdialog 					= 0x7f03000a;
	public static final int imagegrid 					= 0x7f03000b;
	public static final int linkslistrow 				= 0x7f03000c;
	/**
	 * As a worked case, login is fourteenth in the list, which is zero-based position 13, so it
	 * gets 0x0d.
	 */
	public static final int login 						= 0x7f03000d;
	/**
	 * This value differs from MainIds.main, which is 0x7f0c0000, even though the name is the same.
	 */
	public static final int main 						= 0x7f03000e;
	public static final int mapoptionsbar 				= 0x7f03000f;
	public static final int mapsarea 					= 0x7f030010;
	public static final int mapslistrow 				= 0x7f030011;
	public static final int mmc 						= 0x7f030012;
	public static final int optionsdialog 				= 0x7f030013;
	public static final int productrow 					= 0x7f030014;
	public static final int productsdialog 				= 0x7f030015;
	public static final int reauthdialog 				= 0x7f030016;
	public static final int registrationdialog 			= 0x7f030017;
	public static final int relationshiparrowdialog 	= 0x7f030018;
	/**
	 * The underscore sorts before the letter d, so settings_dialog comes before settingsdialogmap.
	 */
	public static final int settings_dialog 			= 0x7f030019;
	public static final int settingsdialogmap 			= 0x7f03001a;
	public static final int sharedfiledetailsdialog 	= 0x7f03001b;
	public static final int sharedmaprow 				= 0x7f03001c;
	public static final int sharedmapsdialog 			= 0x7f03001d;
	public static final int sharewithcontactrow 		= 0x7f03001e;
	public static final int sharewithcontactsdialog 	= 0x7f03001f;
	public static final int synccountdown 				= 0x7f030020;
	public static final int templatesdialog 			= 0x7f030021;
	public static final int templatesdialogchildview 	= 0x7f030022;
	public static final int templatesdialoggroupview 	= 0x7f030023;
	public static final int templatespackpreviewdialog 	= 0x7f030024;
	public static final int templatespreviewdialog 		= 0x7f030025;
	public static final int viewcontactdialog 			= 0x7f030026;
	public static final int waybackcalendarview 		= 0x7f030027;
	public static final int waybackgallery 				= 0x7f030028;
	public static final int waybackrevisiondialog 		= 0x7f030029;
	/**
	 * The last value, 0x2a, is 42, which confirms 43 entries numbered from zero.
	 */
	public static final int waybackrevisionview 		= 0x7f03002a;
}
