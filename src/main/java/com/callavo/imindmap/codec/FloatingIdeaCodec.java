/*
 * Writes a FloatingIdea as a "floatingIdea" vertex with a properties child and a geometry taken
 * from its bounds, and returns the parent. The style starts from the stored style string, or from
 * a default zIndex when that string is empty. The idea's font settings and a shape are then
 * applied to it.
 */
package com.callavo.imindmap.codec;

import com.ixdarex.path.BranchBounds;
import com.callavo.imindmap.model.FloatingIdea;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/** Codec for encoding a floating idea. */
public final class FloatingIdeaCodec implements Codec {
  private final transient String tag;

  /** Create new <code>FloatingIdeaCodec</code>.
   * 
   * @param tag xml tag name this codec is associated with. */
  public FloatingIdeaCodec(String tag) {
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
    FloatingIdea floatingIdea = (FloatingIdea) obj;
    Element floatingElt = parent.getOwnerDocument().createElement("floatingIdea");
    floatingElt.setAttribute("id", floatingIdea.getId());
    floatingElt.setAttribute("parent", "1");
    floatingElt.setAttribute("vertex", "1");
    String style = "zIndex=3;";
    if (floatingIdea.getStyleString().length() != 0) {
      style = floatingIdea.getStyleString();
    }
    
    style = BranchBounds.setStyle(style, "fontColor", BranchBounds.colorToString(floatingIdea.getFontColor()));
    style = BranchBounds.setStyle(style, "fontFamily", floatingIdea.getFontFamily());
    style = BranchBounds.setStyle(style, "fontSize", Integer.toString(floatingIdea.getFontSize()));
    style = BranchBounds.setStyle(style, "fontStyle", Integer.toString(floatingIdea.getFontStyle()));
    // When an image path exists, the shape becomes image and only the last path segment is stored
    // as the image name. Without one, the shape is rectangle.
    if (floatingIdea.getImagePath() != null) {
      style = BranchBounds.setStyle(style, "shape", "image");
      style = BranchBounds.setStyle(style, "image", GeometryXml.lastPathSegment(floatingIdea.getImagePath()));
    } else {
      style = BranchBounds.setStyle(style, "shape", "rectangle");
    }
    // Add properties
    Codec propCodec = CodecRegistry.codecFor("properties");
    floatingElt.appendChild(propCodec.encode(floatingIdea.getStyle(), floatingElt));
    // The geometry takes its position from the bounds' left and top and has no path points.
    floatingElt.appendChild(GeometryXml.createGeometry(parent, false, floatingIdea.getBounds().left, floatingIdea.getBounds().top, floatingIdea
        .getBounds().width(), floatingIdea.getBounds().height(), null));
    floatingElt.setAttribute("style", style);
    parent.appendChild(floatingElt);
    return parent;
  }
}
