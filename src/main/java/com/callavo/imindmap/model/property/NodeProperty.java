/*
 * Wraps a raw DOM node as a property, handing the node it read back on write.
 */
package com.callavo.imindmap.model.property;

import org.w3c.dom.Node;

public final class NodeProperty implements XmlProperty {
	private transient Node node;
	private transient String key;

	/**
	 * adoptNode moves the stored node into the target's document and detaches it from its old
	 * parent.
	 */
	public final Node writeXml(Node document) {
		return document.getOwnerDocument().adoptNode(this.node);
	}

	public final XmlProperty readXml(Node document) {
		this.node = document;
		return this;
	}

	public final String getKey() {
		return this.key;
	}

	public final void setKey(String key) {
		this.key = key;
	}
}
