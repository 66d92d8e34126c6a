/*
 * Immutable pairing of a colour name with its ARGB value; only the value has a getter.
 */
package com.callavo.imindmap.model.theme;

public final class ThemeColor {

	private final transient String name;
	private final transient int color;

	public ThemeColor(String name, int color) {
		super();
		this.name = name;
		this.color = color;
	}

	public final int getColor() {
		return color;
	}
	
}
