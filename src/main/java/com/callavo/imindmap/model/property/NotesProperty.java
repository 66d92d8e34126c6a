/*
 * Holds a cell's note text, which is never null, and converts it to a property element with a
 * CDATA Notes child and back.
 */
package com.callavo.imindmap.model.property;

import com.callavo.imindmap.data.XmlUtils;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public final class NotesProperty implements XmlProperty, Cloneable {
	private String text;

	public NotesProperty() {
		this.setText("");
	}

	public NotesProperty(String text) {
		this.setText(text);
	}

	private void setText(String text) {
		if (text == null) {
			throw new IllegalArgumentException(
					"Note text cannot be null");
		}
		this.text = text;
	}

	public final String getText() {
		return this.text;
	}

	public final Node writeXml(Node document) {
		Element property = (Element) document.getOwnerDocument()
				.createElement("property");
		// The key attribute carries the cell notes key, while the type attribute matches what
		// getKey returns.
		property.setAttribute("key", "com.callavo.gaia.cell.notes");
		property.setAttribute("type", "com.callavo.gaia.entities.Notes");
		Element noteElement = (Element) document.getOwnerDocument()
				.createElement("Notes");
		// Characters that XML does not allow are stripped, and the rest is wrapped in CDATA, so
		// readers take the text as it is.
		noteElement
				.appendChild(document
						.getOwnerDocument()
						.createCDATASection(XmlUtils.stripInvalidXmlChars(this.text)));
		property.appendChild(noteElement);
		return property;
	}

	/**
	 * getTextContent joins the text of the node and all its descendants, so this works whether it
	 * is given the Notes element or the property element around it. A node whose text content is
	 * null, such as a Document, makes setText throw IllegalArgumentException.
	 */
	public final XmlProperty readXml(Node document) {
		String text = document.getTextContent();
		return new NotesProperty(text);
	}

	public final Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	/**
	 * Compares text by value. Since the constructors reject null text, the identity check only
	 * short-cuts the case where both share the same string.
	 */
	public final boolean equals(Object other) {
		boolean result = false;
		if (other instanceof NotesProperty) {
			NotesProperty otherElement = (NotesProperty) other;
			if (this.text == otherElement.text) {
				result = true;
			}
			else if (this.text != null) {
				result = this.text.equals(otherElement.text);
			}
		}
		return result;
	}

	public final int hashCode() {
		int code = 0;
		if (this.text != null) {
			code += this.text.hashCode();
		}
		return code;
	}

	public final String getKey() {
		return "com.callavo.gaia.entities.Notes";
	}
}
