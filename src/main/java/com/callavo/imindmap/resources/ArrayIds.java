/*
 * Eight constant int ids that share the 0x7f0a prefix. Their low bits count up from 0x0000 to
 * 0x0007 in declaration order.
 */
package com.callavo.imindmap.resources;

public final class ArrayIds {
	/**
	 * The three inappproduct entries take the lowest values, 0x0000 through 0x0002.
	 */
	public static final int inappproduct12m 		= 0x7f0a0000;
	public static final int inappproduct30d 		= 0x7f0a0001;
	public static final int inappproductplus 		= 0x7f0a0002;
	public static final int fontSizeArray 			= 0x7f0a0003;
	public static final int branchPositionArray 	= 0x7f0a0004;
	public static final int boundaryStyleArray 		= 0x7f0a0005;
	public static final int arrowStyleArray 		= 0x7f0a0006;
	public static final int genderArray 			= 0x7f0a0007;
}
