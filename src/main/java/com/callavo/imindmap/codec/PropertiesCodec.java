/*
 * Converts CellProperties to and from a "properties" element. encode handles each key according to
 * its value type. An XmlProperty writes itself, a String becomes a keyed property element, a List
 * becomes a keyed propertylist with one child per item, and a DOM Node is adopted. Any other
 * non-null type throws. decode reverses this, with special handling for the text, notes,
 * hyperlinks and icons keys; other entries become NodeProperty objects.
 */
package com.callavo.imindmap.codec;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.callavo.imindmap.data.XmlUtils;
import com.callavo.imindmap.model.property.CellProperties;
import com.callavo.imindmap.model.property.Hyperlink;
import com.callavo.imindmap.model.property.NodeProperty;
import com.callavo.imindmap.model.property.NotesProperty;
import com.callavo.imindmap.model.property.XmlProperty;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/** Codec responsible encoding and decoding properties. */
public final class PropertiesCodec implements Codec {
  private final transient String tag;

  /** Create new <code>PropertiesCodec</code>.
   * 
   * @param tag xml tag name this codec is associated with. */
  public PropertiesCodec(String tag) {
    this.tag = tag;
  }

  /** {@inheritDoc} */
  @Override
  public String getName() {
    return tag;
  }

  /** {@inheritDoc} */
  @Override
  public Node encode(Object obj, Node parent) {
    CellProperties props = (CellProperties) obj;
    Element elt = parent.getOwnerDocument().createElement("properties");
    elt.setAttribute("as", "value");
    Iterator iter = props.getKeys().iterator();
    while (iter.hasNext()) {
      String key = (String) iter.next();
      Object prop = props.getProperty(key);
      // Process values according to type
      if (prop instanceof XmlProperty) {
        // An XmlProperty value is appended as it is written, without a wrapping keyed element.
        elt.appendChild(((XmlProperty) prop).writeXml(elt));
      } else if (prop instanceof String) {
        Element prop2 = elt.getOwnerDocument().createElement("property");
        prop2.setAttribute("key", key);
        prop2.appendChild(prop2.getOwnerDocument().createTextNode((String) prop));
        elt.appendChild(prop2);
      } else if (prop instanceof List) {
        Element prop2 = elt.getOwnerDocument().createElement("propertylist");
        prop2.setAttribute("key", key);
        List list = (List) prop;
        // The type attribute comes from the first item only, and only when that item is an
        // XmlProperty. On decode, this type is applied as the key of every item in the list.
        if (!list.isEmpty() && list.get(0) instanceof XmlProperty) {
          prop2.setAttribute("type", ((XmlProperty) list.get(0)).getKey());
        }
        for (int i = 0; i < list.size(); i++) {
          Object nextProp = list.get(i);
          Node prop3;
          if (nextProp instanceof XmlProperty) {
            // A NodeProperty whose key is the AudioNote2 key is appended directly. Every other
            // XmlProperty is wrapped in its own property element.
            if (nextProp instanceof NodeProperty
                && ((NodeProperty) nextProp).getKey().equalsIgnoreCase("com.callavo.gaia.entities.AudioNote2")) {
              prop3 = ((XmlProperty) nextProp).writeXml(elt);

            } else {
              prop3 = parent.getOwnerDocument().createElement("property");
              prop3.appendChild(((XmlProperty) nextProp).writeXml(elt));
            }
            prop2.appendChild(prop3);
          } else if (nextProp instanceof String) {
            prop3 = parent.getOwnerDocument().createElement("property");
            // List strings pass through stripInvalidXmlChars before becoming text content.
            prop3.setTextContent(XmlUtils.stripInvalidXmlChars((String) nextProp));
            prop2.appendChild(prop3);
          } else if (nextProp != null) {
            throw new IllegalArgumentException("Properties contain undefined class: " + nextProp.getClass());
          }
        }
        elt.appendChild(prop2);
      } else if (prop instanceof Node) {
        Node prop2 = (Node) prop;
        // adoptNode moves the node into this document and detaches it from its old parent before
        // it is appended here.
        elt.appendChild(parent.getOwnerDocument().adoptNode(prop2));
      } else if (prop != null) {
        throw new IllegalArgumentException("Properties contain undefined class: " + prop.getClass());
      }
    }
    return elt;
  }

  /** Decode XML into model object.
   * 
   * @param source XML to decode
   * @return model object. */
  public static CellProperties decode(Node source) {
    // Only children named property or propertylist are read, compared ignoring case; all others
    // are ignored. Each of those must carry a key attribute, or getNamedItem returns null and the
    // following call fails. Keys are matched ignoring case, but generic keys are stored exactly as
    // written.
    CellProperties cellProps = new CellProperties();
    // Decode properties according to node name
    for (Node prop = source.getFirstChild(); prop != null; prop = prop.getNextSibling()) {
      if (prop.getNodeName().equalsIgnoreCase("property")) {
        Node key = prop.getAttributes().getNamedItem("key");
        if (key.getNodeValue().equalsIgnoreCase("com.callavo.gaia.cell.text")) {
          // The text key is stored through setText rather than as an ordinary property.
          cellProps.setText(prop.getTextContent());
        } else if (key.getNodeValue().equalsIgnoreCase("com.callavo.gaia.cell.notes")) {
          cellProps.setProperty("com.callavo.gaia.cell.notes", new NotesProperty().readXml(prop));
        } else {
          XmlProperty nodeProperty = new NodeProperty().readXml(prop);
          cellProps.setProperty(key.getNodeValue(), nodeProperty);
        }
      } else if (prop.getNodeName().equalsIgnoreCase("propertylist")) {
        Node key = prop.getAttributes().getNamedItem("key");
        // Each property child becomes a Hyperlink read from that child. Other child nodes are
        // skipped.
        if (key.getNodeValue().equalsIgnoreCase("com.callavo.gaia.cell.hyperlinks")) {
          List list = new ArrayList();
          for (Node listNode = prop.getFirstChild(); listNode != null; listNode = listNode.getNextSibling()) {
            if (listNode.getNodeName().equalsIgnoreCase("property")) {
              list.add(new Hyperlink().readXml(listNode));
            }
          }
          cellProps.setProperty("com.callavo.gaia.cell.hyperlinks", list);
        } else if (key.getNodeValue().equalsIgnoreCase("com.callavo.gaia.cell.icons")) {
          List list = new ArrayList();
          for (Node listNode = prop.getFirstChild(); listNode != null; listNode = listNode.getNextSibling()) {
            if (listNode.getNodeName().equalsIgnoreCase("property")) {
              list.add(listNode.getTextContent());
            }
          }
          cellProps.setIcons(list);

        } else {
          List list = new ArrayList();
          // The type attribute, if present, becomes the key of every property in the list.
          String type = null;
          if (prop.hasAttributes() && prop.getAttributes().getNamedItem("type") != null
              && prop.getAttributes().getNamedItem("type").getNodeValue() instanceof String) {
            type = prop.getAttributes().getNamedItem("type").getNodeValue();
          }

          for (Node listProp = prop.getFirstChild(); listProp != null; listProp = listProp.getNextSibling()) {
            if (listProp.getNodeName().equalsIgnoreCase("property")) {
              XmlProperty nodeProperty = new NodeProperty().readXml(listProp);
              if (type != null) {
                ((NodeProperty) nodeProperty).setKey(type);
              }
              // List order follows document order. For example, a propertylist with type X and two
              // property children yields two NodeProperty items, both keyed X.
              list.add(nodeProperty);
            }
          }
          cellProps.setProperty(key.getNodeValue(), list);
        }
      }
    }
    return cellProps;
  }
}
