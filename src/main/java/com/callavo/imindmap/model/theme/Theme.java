/*
 * Map-wide styling settings with built-in defaults. The constructor fills eight Dialog font
 * styles, from size 28 at position 0 down to 12 at position 7, and eleven ARGB colours with full
 * alpha. ThemeManager picks from both lists by position, so their order and length matter more
 * than the names stored in each entry.
 */
package com.callavo.imindmap.model.theme;

import java.util.ArrayList;
import java.util.List;

public final class Theme {

	/**
	 * A value of -1 means no background colour has been set.
	 */
	private int backgroundColor = -1;
	private int boundaryAmplitude = 85;
	private int boundaryFrequency = 40;
	private int boundaryPadding = 2;
	private String boundaryShape = "cloud";
	private int lineStyle = 0;
	private int branchLineWidth = 2;
	private int[] dashPattern = {35, 5, 1};
	private String relationshipStyle = "dashed";
	private boolean layoutCondensed = false;
	private boolean layoutEnabled = false;
	private boolean shadows = false;
	private boolean useThemeColors = false;

	/**
	 * Position 0 serves floating ideas and texts, positions 1 onward serve branches by depth, and
	 * position 7 serves relationships; a replacement list needs at least eight entries, or
	 * relationship theming throws on get(7).
	 */
	private List fontStyles = new ArrayList();
	/**
	 * The last two entries colour boundaries (line, then fill), and branch colours cycle through
	 * all but the last three, so a list needs at least four entries; with the default eleven,
	 * positions 0 to 7 are used.
	 */
	private List colors;

	public Theme() {
		fontStyles.add(new FontStyle("Dialog", 28, "1", "normal", "default_case"));
		fontStyles.add(new FontStyle("Dialog", 22, "2", "normal", "default_case"));
		fontStyles.add(new FontStyle("Dialog", 18, "3", "normal", "default_case"));
		fontStyles.add(new FontStyle("Dialog", 16, "4", "normal", "default_case"));
		fontStyles.add(new FontStyle("Dialog", 15, "5", "normal", "default_case"));
		fontStyles.add(new FontStyle("Dialog", 14, "6", "normal", "default_case"));
		fontStyles.add(new FontStyle("Dialog", 13, "7", "normal", "default_case"));
		fontStyles.add(new FontStyle("Dialog", 12, "8", "normal", "default_case"));

		colors = new ArrayList();
		colors.add(new ThemeColor("1", 0xff0088ce));
		colors.add(new ThemeColor("2", 0xff92d400));
		colors.add(new ThemeColor("3", 0xffff6e00));
		colors.add(new ThemeColor("4", 0xffc50084));
		colors.add(new ThemeColor("5", 0xff2526a9));
		colors.add(new ThemeColor("6", 0xff00af3f));
		colors.add(new ThemeColor("7", 0xffd0103a));
		colors.add(new ThemeColor("8", 0xff6e2585));
		colors.add(new ThemeColor("9", 0xff222222));
		colors.add(new ThemeColor("10", 0xfff9feff));
		colors.add(new ThemeColor("11", 0xff57a4e6));
	}

	public final void setBackgroundColor(int backgroundColor) {
		this.backgroundColor = backgroundColor;
	}

	public final int getBackgroundColor() {
		return backgroundColor;
	}

	public final int getBoundaryAmplitude() {
		return boundaryAmplitude;
	}

	public final void setBoundaryAmplitude(int boundaryAmplitude) {
		this.boundaryAmplitude = boundaryAmplitude;
	}

	public final int getBoundaryFrequency() {
		return boundaryFrequency;
	}

	public final void setBoundaryFrequency(int boundaryFrequency) {
		this.boundaryFrequency = boundaryFrequency;
	}

	public final int getBoundaryPadding() {
		return boundaryPadding;
	}

	public final void setBoundaryPadding(int boundaryPadding) {
		this.boundaryPadding = boundaryPadding;
	}

	public final int getLineStyle() {
		return lineStyle;
	}

	public final void setLineStyle(int lineStyle) {
		this.lineStyle = lineStyle;
	}

	public final void setBranchLineWidth(int branchLineWidth) {
		this.branchLineWidth = branchLineWidth;
	}

	public final void setDashPattern(int[] dashPattern) {
		// Stores a clone, so later edits to the caller's array don't reach the theme; a null
		// argument throws NullPointerException.
		this.dashPattern = dashPattern.clone();
	}

	public final String getBoundaryShape() {
		return boundaryShape;
	}

	public final void setBoundaryShape(String boundaryShape) {
		this.boundaryShape = boundaryShape;
	}

	public final void setRelationshipStyle(String relationshipStyle) {
		this.relationshipStyle = relationshipStyle;
	}

	public final void setLayoutCondensed(boolean layoutCondensed) {
		this.layoutCondensed = layoutCondensed;
	}

	public final boolean isLayoutEnabled() {
		return layoutEnabled;
	}

	public final void setLayoutEnabled(boolean layoutEnabled) {
		this.layoutEnabled = layoutEnabled;
	}

	public final boolean hasShadows() {
		return shadows;
	}

	public final void setShadows(boolean shadows) {
		this.shadows = shadows;
	}

	public final boolean isUseThemeColors() {
		return useThemeColors;
	}

	public final void setUseThemeColors(boolean useThemeColors) {
		this.useThemeColors = useThemeColors;
	}

	public final List getFontStyles() {
		// Returns the live list, and setFontStyles and setColors keep the caller's list, so edits
		// on either side change the theme.
		return fontStyles;
	}

	public final void setFontStyles(List fontStyles) {
		this.fontStyles = fontStyles;
	}

	public final List getColors() {
		return colors;
	}

	public final void setColors(List colors) {
		this.colors = colors;
	}

}
