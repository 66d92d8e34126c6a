/*
 * Contract for cell properties that write and read themselves as DOM nodes.
 */
package com.callavo.imindmap.model.property;

import org.w3c.dom.Node;

public interface XmlProperty {

	Node writeXml(Node document);

	XmlProperty readXml(Node document);

	String getKey();
}
