/*
 * Immutable entry in a theme's font list: family and size have getters, while the index, style and
 * variant strings are stored without any. All fields are transient, so Java serialization skips
 * them.
 */
package com.callavo.imindmap.model.theme;

public final class FontStyle {

	private final transient String fontFamily;
	private final transient int fontSize;
	private final transient String index;
	private final transient String style;
	private final transient String variant;

	public FontStyle(String fontFamily, int fontSize, String index, String style, String variant) {
		super();
		this.fontFamily = fontFamily;
		this.fontSize = fontSize;
		this.index = index;
		this.style = style;
		this.variant = variant;
	}

	public final String getFontFamily() {
		return fontFamily;
	}

	public final int getFontSize() {
		return fontSize;
	}

}
