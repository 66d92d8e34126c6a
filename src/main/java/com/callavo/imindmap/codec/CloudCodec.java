/*
 * Writes a Boundary as a "cloud" vertex plus one edge per enclosed branch that points at the
 * cloud, and reads the cloud back. The style keys that encode writes (colours, stroke width,
 * amplitude, frequency, padding, shape) are the ones decode reads, with fixed defaults for any
 * that are absent. decode rebuilds membership from edge nodes the caller has already collected. It
 * resolves each edge's source through the MindMap, so those branches must already be present there
 * before decode runs.
 */
package com.callavo.imindmap.codec;

import android.graphics.Color;

import com.ixdarex.path.BranchBounds;
import com.callavo.imindmap.data.PaintDefaults;
import com.callavo.imindmap.model.Boundary;
import com.callavo.imindmap.model.Branch;
import com.callavo.imindmap.model.MindMap;
import com.callavo.imindmap.model.UndoableNode;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/** Codec responsible for encoding and decoding a boundary cloud. */
public final class CloudCodec implements Codec {

  private final transient String tag;

  /** Create new <code>CloudCodec</code>.
   * 
   * @param tag xml tag name this codec is associated with. */
  public CloudCodec(String tag) {
    this.tag = tag;
  }

  @Override
  public String getName() {
    return tag;
  }

  /**
   * Appends the cloud and its edges as siblings under parent and returns parent itself, not the
   * new cloud element.
   */
  @Override
  public Node encode(Object obj, Node parent) {
    Boundary boundary = (Boundary) obj;
    Element boundaryElt = parent.getOwnerDocument().createElement("cloud");
    boundaryElt.setAttribute("id", boundary.getId());
    boundaryElt.setAttribute("parent", "1");
    boundaryElt.setAttribute("vertex", "1");
    // The default zIndex applies only when the boundary has no stored style. A stored style
    // replaces it completely before the overlays run.
    String style = "zIndex=-20;";
    if (boundary.getStyleString().length() != 0) {
      style = boundary.getStyleString();
    }
    style = BranchBounds.setStyle(style, "strokeColor", BranchBounds.colorToString(boundary.getStrokeColor()));
    style = BranchBounds.setStyle(style, "fillColor", BranchBounds.colorToString(boundary.getFillColor()));
    style = BranchBounds.setStyle(style, "strokeWidth", Float.toString(boundary.getStrokeWidth()));
    style = BranchBounds.setStyle(style, "bAmplitude", Integer.toString(boundary.getAmplitude()));
    style = BranchBounds.setStyle(style, "bFrequency", Integer.toString(boundary.getFrequency()));
    style = BranchBounds.setStyle(style, "bPadding", Integer.toString(boundary.getPadding()));
    style = BranchBounds.setStyle(style, "bShape", boundary.getShape());
    boundaryElt.setAttribute("style", style);

    parent.appendChild(boundaryElt);
    // One edge from each enclosed branch to the cloud.
    for (Branch b : (List<Branch>) boundary.getBranches()) {
      Element edge = parent.getOwnerDocument().createElement("mxCell");
      edge.setAttribute("id", UUID.randomUUID().toString());
      edge.setAttribute("parent", "1");
      edge.setAttribute("edge", "1");
      edge.setAttribute("source", b.getId());
      edge.setAttribute("target", boundary.getId());
      parent.appendChild(edge);
    }
    return parent;
  }

  /**
   * The map's values must be Nodes with source and target attributes. Only entries whose target
   * matches the cloud id (ignoring case) are used. A source that the map cannot find, or that is
   * not a Branch, is skipped.
   */
  public static Boundary decode(Node n, Map branches, MindMap mmap) {
    Boundary boundary = new Boundary(GeometryXml.getId(n));
    String style = GeometryXml.getStyle(n);
    int fillColor = BranchBounds.getColor(style, "fillColor", PaintDefaults.highlightColor);
    int strokeColor = BranchBounds.getColor(style, "strokeColor", Color.BLACK);
    String strokeWidth = BranchBounds.getString(style, "strokeWidth", null);
    // When no stroke width is given, 18.0 is used. A value that is not a number makes parseFloat
    // throw.
    float strokeW = strokeWidth == null ? 18.0f : Float.parseFloat(strokeWidth);
    boundary.setFillColor(fillColor);
    boundary.setStrokeColor(strokeColor);
    boundary.setStrokeWidth(strokeW);
    int amplitude = BranchBounds.getInt(style, "bAmplitude", 85);
    int frequency = BranchBounds.getInt(style, "bFrequency", 40);
    int padding = BranchBounds.getInt(style, "bPadding", 2);
    boundary.setAmplitude(amplitude);
    boundary.setFrequency(frequency);
    boundary.setPadding(padding);
    String bShape = BranchBounds.getString(style, "bShape", "cloud");
    boundary.setShape(bShape);
    // The raw style string is kept, so a later encode starts from it and preserves any keys this
    // codec does not handle.
    boundary.setStyleString(style);

    for (Iterator iter = branches.keySet().iterator(); iter.hasNext();) {
      String key = (String) iter.next();
      String targetid = GeometryXml.getTarget((Node) branches.get(key));
      if (boundary.getId().equalsIgnoreCase(targetid)) {
        String sourceid = GeometryXml.getSource((Node) branches.get(key));
        UndoableNode source = mmap.findElement(sourceid);
        if (source instanceof Branch) {
          Branch branch = (Branch) source;
          boundary.addBranch(branch);
        }
      }
    }
    return boundary;
  }
}
