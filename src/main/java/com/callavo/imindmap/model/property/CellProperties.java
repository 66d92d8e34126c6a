/*
 * Holds a cell's properties in one untyped map keyed by string, where each value is a String, a
 * List or an XmlProperty, depending on which setter stored it. Text and icons live under two fixed
 * keys with typed accessors. copy rebuilds a new instance by passing each entry back through the
 * matching setter.
 */
package com.callavo.imindmap.model.property;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CellProperties implements Cloneable {
	/**
	 * Values enter only through the three setProperty overloads, setText and setIcons, which is
	 * what lets copy sort them by type.
	 */
	private final transient Map properties = new HashMap();

	public final void setProperty(String key, XmlProperty property) {
		this.properties.put(key, property);
	}

	public final void setProperty(String key, String property) {
		this.properties.put(key, property);
	}

	public final void setProperty(String key, List property) {
		this.properties.put(key, property);
	}

	public final Object getProperty(String key) {
		return this.properties.get(key);
	}

	public final Set getKeys() {
		return this.properties.keySet();
	}

	public final void setText(String text) {
		this.properties.put("com.callavo.gaia.cell.text", text);
	}

	public final String getText() {
		return (String) this.properties
				.get("com.callavo.gaia.cell.text");
	}

	public final void setIcons(List icons) {
		this.properties.put("com.callavo.gaia.cell.icons", icons);
	}

	public final void removeProperty(String key) {
		//Make sure key already exists
		if(this.properties.containsKey(key)) {
			this.properties.remove(key);
		}
	}
	
	/**
	 * When no icons are set or the value is not a List, this returns a new empty list that is not
	 * stored, so callers never get null.
	 */
	public final List getIcons() {
		Object obj = this.getProperty("com.callavo.gaia.cell.icons");
		if (obj instanceof List) {
			return (List) obj;
		}
		return new ArrayList();
	}

	/**
	 * The copy holds the same value objects as this one, so a List or XmlProperty changed through
	 * either is seen by both. A value of any other type is logged and left out.
	 */
	public final CellProperties copy() {
		CellProperties copy = new CellProperties();
		Set keys = this.properties.keySet();
		for (String key : (Set<String>) keys) {
			if (key.equalsIgnoreCase("com.callavo.gaia.cell.text")) {
				copy.setText(this.getText());
			}
			else if (key
					.equalsIgnoreCase("com.callavo.gaia.cell.icons")) {
				copy.setIcons(this.getIcons());
			}
			else if (this.properties.get(key) instanceof XmlProperty) {
				copy.setProperty(key, (XmlProperty) this.properties
						.get(key));
			}
			else if (this.properties.get(key) instanceof List) {
				copy.setProperty(key, (List) this.properties.get(key));
			}
			else if (this.properties.get(key) instanceof String) {
				copy.setProperty(key, (String) this.properties.get(key));
			}
			else {
				Log.d(this.getClass().getName(),
						"Unrecognised property " + key + ", "
								+ (this.properties.get(key)));
			}
		}
		return copy;
	}

	public final boolean hasProperty(String key) {
		return this.properties.containsKey(key);
	}
}
