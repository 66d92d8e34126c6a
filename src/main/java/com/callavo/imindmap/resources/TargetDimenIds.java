package com.callavo.imindmap.resources;

public final class TargetDimenIds {
	/**
	 * Six constant int ids that share the 0x7f06 prefix. Height takes 0x0001 while width, declared
	 * after it, takes 0x0000.
	 */
	public static final int dialogDimensionsHeightPercentage 	= 0x7f060001;
	public static final int dialogDimensionsWidthPercentage 	= 0x7f060000;
	public static final int targetOuterRadius 					= 0x7f060002;
	public static final int targetOuterRadiusFloatingIdea 		= 0x7f060003;
	public static final int targetStrokeWidth 					= 0x7f060004;
	public static final int targetStrokeWidthFloatingIdea 		= 0x7f060005;
}
