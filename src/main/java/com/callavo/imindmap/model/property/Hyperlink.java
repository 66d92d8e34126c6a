/*
 * Represents a link attached to a cell, with a target string, a LinkType and an id that stays a
 * random UUID unless one is read from XML. readXml builds a new instance from child elements of
 * the given node, and writeXml emits the same four children under a new hyperlink element.
 */
package com.callavo.imindmap.model.property;

import android.util.Log;

import com.callavo.imindmap.data.XmlUtils;

import java.util.UUID;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class Hyperlink implements XmlProperty, Cloneable {
	private String link;
	private LinkType linkType;
	private String id;
	/**
	 * Transient, so Java serialization skips it, yet it is still read from and written to XML.
	 */
	private transient boolean childMap = false;

	public Hyperlink() {
		id = UUID.randomUUID().toString();
	}
	
	public Hyperlink(String link, LinkType linkType) {
		this();
		this.link = link;
		this.linkType = linkType;

	}

	public final String getLink() {
		return this.link;
	}

	public final void setLink(String link) {
		this.link = link;
	}
	
	/**
	 * Leaves this instance untouched and returns a new one. If the id element is absent, the new
	 * instance keeps the fresh UUID from its constructor.
	 */
	public final XmlProperty readXml(Node document) {
		Hyperlink hyperlink = new Hyperlink();
		try {
			String idStr = XmlUtils.getChildText(document, "id");
			if (idStr != null) {
				hyperlink.id = idStr;
			}
		}catch (Exception e){
			Log.e(Hyperlink.class.getName(), "Exception caught when decoding HyperLink id "+e);
		}

		
		hyperlink.link = XmlUtils.getChildText(document,
				"link");
		String hyperLinkType = XmlUtils.getChildText(document,
				"linkType");
		// A linkType text that matches no enum name leaves the type null; only a missing linkType
		// element falls back to WEB.
		if (hyperLinkType != null) {
			if (hyperLinkType.equals(LinkType.WEB.toString())) {
				hyperlink.linkType = LinkType.WEB;
			}
			else if (hyperLinkType.equals(LinkType.FILE.toString())) {
				hyperlink.linkType = LinkType.FILE;
			}
			else if (hyperLinkType.equals(LinkType.EMAIL.toString())) {
				hyperlink.linkType = LinkType.EMAIL;
			}
		} else if (hyperlink.linkType == null) {
			hyperlink.linkType = LinkType.WEB;
		}	
			String chMapStr = XmlUtils.getChildText(document, "childMap");
			// Only the text true, in any letter case, sets the flag; any other text, or no element
			// at all, leaves it false.
			if (chMapStr != null) {
				if (chMapStr != null && chMapStr.equalsIgnoreCase("true")) {
					hyperlink.childMap = true;
				} else {
					hyperlink.childMap = false;
				}
			}
		
		return hyperlink;
	}

	/**
	 * The returned element is created by the given node's owner document but is not appended to
	 * anything, so attaching it is left to the caller.
	 */
	public final Node writeXml(Node document) {
		if (document == null) {
			throw new IllegalArgumentException(
					"param document can not be null");
		}
		Element link = (Element) document.getOwnerDocument()
				.createElement("hyperlink");
		XmlUtils.appendTextElement(document.getOwnerDocument(), link,
				"id", this.id.toString());
		XmlUtils.appendTextElement(document.getOwnerDocument(), link,
				"link", this.link);
		XmlUtils.appendTextElement(document.getOwnerDocument(), link,
				"linkType", this.linkType);
		XmlUtils.appendTextElement(document.getOwnerDocument(), link,
				"childMap", this.childMap);
		return link;
	}

	/**
	 * Shallow copy through Object.clone, so the clone keeps the same id.
	 */
	public final Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	public final String getId() {
		return id;
	}

	public final String getKey() {
		return "hyperlink";
	}
}
