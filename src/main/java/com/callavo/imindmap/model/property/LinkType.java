/*
 * Kinds of hyperlink target, matched by name when read from XML.
 */
package com.callavo.imindmap.model.property;

public enum LinkType {

	WEB, EMAIL, FILE
}
