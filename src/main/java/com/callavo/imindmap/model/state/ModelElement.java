package com.callavo.imindmap.model.state;

import com.callavo.imindmap.model.MapElement;
import com.callavo.imindmap.model.property.CellProperties;

import java.util.UUID;

public abstract class ModelElement implements Cloneable {

	private String id;
	private MapElement parent;
	private CellProperties properties;
	private String note;

	/**
	 * Each new element gets a random UUID string as its id.
	 */
	public ModelElement() {
		this(UUID.randomUUID().toString());
	}

	public ModelElement(String id) {
		this.id = id;
	}

	public final String getId() {
		return id;
	}

	public final MapElement getParent() {
		return parent;
	}

	public final void setParent(MapElement parent) {
		this.parent = parent;
	}

	public final CellProperties getProperties() {
		// This never returns null, because empty properties are created on first access.
		if (properties == null) {
			setProperties(new CellProperties());
		}
		return properties;
	}

	public final void setProperties(CellProperties properties) {
		// A copy is stored, so later changes to the argument do not show here. A null argument
		// clears them, and getProperties then starts empty.
		this.properties = properties == null ? null : properties.copy();
	}

	public final String getNote() {
		// A null note reads as an empty string.
		return (note == null) ? "" : note;
	}

	public final void setNote(String note) {
		this.note = note;
	}

	@Override
	public final Object clone() throws CloneNotSupportedException {
		// This is a shallow clone, so properties and parent are shared with the original.
		return super.clone();
	}
}
