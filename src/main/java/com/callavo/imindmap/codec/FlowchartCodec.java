/*
 * Writes a Flowchart as a "flow" vertex and reads it back. The flowchart's stored style string is
 * copied as-is, and its properties and bounds are written as child elements. decode walks the
 * children of the element, picking out the properties and the geometry, and builds a new Flowchart
 * from them plus the element's id and style.
 */
package com.callavo.imindmap.codec;

import android.graphics.RectF;
import android.util.Log;

import com.callavo.imindmap.model.Flowchart;
import com.callavo.imindmap.model.property.CellProperties;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/** Codec for encoding/decoding a flowchart. */
public final class FlowchartCodec implements Codec {
  private final transient String tag;

  /** Create new <code>FlowchartCodec</code>.
   * 
   * @param tag xml tag name this codec is associated with. */
  public FlowchartCodec(String tag) {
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
    Flowchart flowchart = (Flowchart) obj;
    Element flowchartElt = parent.getOwnerDocument().createElement("flow");
    flowchartElt.setAttribute("id", flowchart.getId());
    flowchartElt.setAttribute("parent", "1");
    flowchartElt.setAttribute("vertex", "1");
    flowchartElt.setAttribute("style", flowchart.getStyleString());
    // Add properties
    Codec propCodec = CodecRegistry.codecFor("properties");
    flowchartElt.appendChild(propCodec.encode(flowchart.getStyle(), flowchartElt));
    flowchartElt.appendChild(GeometryXml.createGeometry(parent, false, flowchart.getBounds().left, flowchart.getBounds().top, flowchart
        .getBounds().width(), flowchart.getBounds().height(), null));
    parent.appendChild(flowchartElt);
    return parent;
  }

  /** Decode a flowchart from its XML element.
   * 
   * @param source XML to decode
   * @return flowchart. */
  public Flowchart decode(Node source) {
    // Both values stay null when no matching child exists, and they are passed to the setters as
    // null. When several matching children exist, the last one wins.
    CellProperties p = null;
    RectF rect = null;
    for (Node n = source.getFirstChild(); n != null; n = n.getNextSibling()) {
      // The child's node name selects the codec. Properties are checked before geometry, so a
      // properties element is never treated as geometry.
      Codec codec = CodecRegistry.codecFor(n.getNodeName());
      if (codec instanceof PropertiesCodec) {
        p = PropertiesCodec.decode(n);
      } else if (GeometryXml.isGeometry(n)) {
        rect = GeometryXml.readRect(n);
      } else {
        // Any other child, including whitespace text nodes, is only logged and ignored.
        Log.w(this.getClass().getName(), "Unsupported codec for flowchart " + codec + ": " + n.getNodeName());
      }
    }
    Flowchart flowchart = new Flowchart(GeometryXml.getId(source));
    flowchart.setProperties(p);
    flowchart.setBounds(rect);
    flowchart.setStyleString(GeometryXml.getStyle(source));
    return flowchart;
  }
}
