package com.callavo.imindmap.data;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 *  化简xml 解析操作
 * 
 */
public final class XmlUtils {
    
    private XmlUtils() {}

    /**
     * Returns the text of the first element with the given tag.
     * @param parent Node
     * @param tag - the tag of the element to look for
     * @return String - the text of the first match, or null
     */
    public static String getChildText(final Node parent, final String tag) {
        // Rejects any non-Element node, including null, before the cast.
        if (!(parent instanceof Element)) {
            throw new IllegalArgumentException(
                    "the parent  node is not a element object. " + parent);
        }
        Element element = (Element) parent;
        // Searches all descendants, not just direct children, so a nested tag of the same name can
        // match.
        NodeList nodes = element.getElementsByTagName(tag);
        String text = null;
        if (nodes != null && nodes.getLength() > 0) {
            Node node = nodes.item(0);
            if (node != null) {
                text = node.getTextContent();
            }
            node = null;
        }
        nodes = null;

        return text;
    }

    /**
     * Gets the value of an xml attribute.
     * @param parent Node
     * @param attr String
     * @return String
     */
    public static String getAttribute(final Node parent, final String attr) {
        if (!(parent instanceof Element)) {
            throw new IllegalArgumentException(
                    "the parent node is not a element object.");
        }

        // Returns null when the attribute is absent, since an absent attribute and an empty one
        // are told apart here.
        Node node = parent.getAttributes().getNamedItem(attr);
        String value;
        if (node != null) {
            value = node.getTextContent();
        } else {
            value = null;
        }
        node = null;

        return value;
    }

    /**
     * Appends a new child element and text node to the parent and document
     * specified.
     * @param document Document
     * @param parent Element
     * @param tag String
     * @param object Object
     */
    public static void appendTextElement(final Document document,
            final Element parent, final String tag, final Object object) {
        // A null value writes no element at all instead of an empty one.
        if (object != null) {
            final Element element = document.createElement(tag);
            Node textNode = document.createTextNode(stripInvalidXmlChars(String
                    .valueOf(object)));
            element.appendChild(textNode);
            parent.appendChild(element);
            textNode = null;
        }
    }

    /**
     * Sets the value for an attribute on the element specified.
     * @param element Element
     * @param attr String
     * @param object Object
     */
    public static void setAttributeValue(final Element element,
            final String attr, final Object object) {
        if (object != null) {
            element.setAttribute(attr, stripInvalidXmlChars(String.valueOf(object)));
        }
    }

    /**
     * Strips all characters that pose a problem for character encoding.
     * @param string String
     * @return String
     */
    public static String stripInvalidXmlChars(final String string) {
        String result = string;
        if (result == null) {
            result = "";
        } else {
            // Chars 0x92 to 0x97 are stripped even though they fall inside the XML range kept
            // below.
            final int firstStripped = 0x92;
            final int lastStripped = 0x97;
            final int space = 32;
            final int lastBeforeSurrogates = 0xD7FF;// 55,295
            final int firstAfterSurrogates = 0xE000;// 57,344
            final int lastValidBmp = 0xFFFD; //65533
            // A char is at most 0xFFFF, so this range never matches; surrogate halves (0xD800
            // to 0xDFFF) are kept only when they form a complete pair.
            final int firstSupplementary = 65536;
            final int lastCodePoint = 1114111;

            String invalidString = null;

            for (int i = 0; i < result.length(); i++) {
                char ch = result.charAt(i);
                // 0x92-0x97 are stripped, otherwise only valid XML characters are kept
                boolean isValid = !(ch >= firstStripped && ch <= lastStripped)
                        && (ch == '\t'
                        || ch == '\n'
                        || ch == '\r'
                        || (ch >= space && ch <= lastBeforeSurrogates)
                        || (ch >= firstAfterSurrogates && ch <= lastValidBmp)
                        || (ch >= firstSupplementary && ch <= lastCodePoint)
                        || (Character.isHighSurrogate(ch) && i + 1 < result.length()
                                && Character.isLowSurrogate(result.charAt(i + 1)))
                        || (Character.isLowSurrogate(ch) && i > 0
                                && Character.isHighSurrogate(result.charAt(i - 1))));

                if (!isValid) {
                    // The copy starts only at the first bad char, so a string with none is
                    // returned as it is without copying.
                    if (invalidString == null) {
                        invalidString = result.substring(0, i);
                    }
                } else if (invalidString != null) {
                    invalidString += ch;
                }
            }

            if (invalidString != null) {
                result = invalidString;
            }
        }

        return result;
    }
}
