/*
 * Encodes a Branch as two sibling elements under the parent. The first is an edge element
 * ("branch") that runs from a given source id to a newly generated child id. The second is a child
 * vertex ("branchBox" when boxed, otherwise "branchNode") that carries that id. Only the static
 * encodeBranch does real work: the interface encode only logs and returns null. encodeBranch
 * returns the child id. Both elements get style strings from buildStyle, which picks a starting
 * style and then applies the branch's current stroke, font and label values on top of it.
 */
package com.callavo.imindmap.codec;

import android.util.Log;

import com.ixdarex.path.BranchBounds;
import com.callavo.imindmap.model.Branch;

import java.util.UUID;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/** Codec responsible for encoding a branch. */
public final class BranchCodec implements Codec {

  private final transient String tag;

  /** Create new <code>BranchCodec</code>.
   * 
   * @param tag xml tag name this codec is associated with. */
  public BranchCodec(String tag) {
    this.tag = tag;
  }

  /** {@inheritDoc} */
  @Override
  public String getName() {
    return tag;
  }

  /** Not supported; use {@link #encodeBranch(Object, Node, String)} instead. */
  @Override
  public Node encode(Object obj, Node parent) {
    Log.d(this.getClass().getName(), "Please use other encode method for branch - requires additional info");
    return null;
  }

  /**
   * obj must be a Branch, or the cast fails, and parent must belong to a document. The child id is
   * generated before either element is built, so the edge's target and the child's id attribute
   * always match.
   */
  public static String encodeBranch(Object obj, Node parent, String sourcelnk) {
    Branch branch = (Branch) obj;
    String childNodeId = UUID.randomUUID().toString();

    Element branchElt = parent.getOwnerDocument().createElement("branch");
    branchElt.setAttribute("id", branch.getId());
    branchElt.setAttribute("parent", "1");
    branchElt.setAttribute("edge", "1");
    branchElt.setAttribute("source", sourcelnk);
    branchElt.setAttribute("target", childNodeId);
    String style = buildStyle(branch, false);
    branchElt.setAttribute("style", style);

    // Properties are written once per branch: on the edge for plain branches, and on the box
    // (below) for boxed ones.
    if (!branch.isBoxed()) {
      Codec propCodec = CodecRegistry.codecFor("properties");
      branchElt.appendChild(propCodec.encode(branch.getStyle(), branchElt));
    }
    if (branch.isCollapsed()) {
      branchElt.setAttribute("collapsedBranch", "1");
    }
    if (branch.isVisible() == false) {
      branchElt.setAttribute("visible", "0");
    }

    // The edge geometry has zero size and carries the branch's path points.
    branchElt.appendChild(GeometryXml.createGeometry(parent, true, 0.5f, 0f, 0, 0, branch.getPoints()));
    parent.appendChild(branchElt);

    // Child node: a box for boxed branches, otherwise a plain branch node.
    Element childNode = null;
    if (branch.isBoxed()) {
      childNode = parent.getOwnerDocument().createElement("branchBox");
    } else {
      childNode = parent.getOwnerDocument().createElement("branchNode");
    }
    childNode.setAttribute("id", childNodeId);
    childNode.setAttribute("parent", "1");
    childNode.setAttribute("vertex", "1");
    if (branch.isBoxed()) {
      String childstyle = buildStyle(branch, true);
      childNode.setAttribute("style", childstyle);
    }
    if (branch.isVisible() == false) {
      childNode.setAttribute("visible", "0");
    }
    if (branch.isBoxed()) {
      Codec propCodecChildNode = CodecRegistry.codecFor("properties");
      childNode.appendChild(propCodecChildNode.encode(branch.getStyle(), childNode));
      // A box normally starts at the branch position. When the position lies right of the anchor,
      // the box is shifted left by its own width, so its right edge sits at the position. For
      // example, position.x 200, anchor.x 100 and width 80 give x 120. The box is centred
      // vertically: position.y 50 and height 30 give y 35.
      float xdiff = 0;
      if (branch.getPosition().x > branch.getAnchor().x) {
        xdiff = -branch.getBounds().width();
      }
      childNode.appendChild(GeometryXml.createGeometry(parent, false, branch.getPosition().x + xdiff,
          branch.getPosition().y - branch.getBounds().height() / 2, branch.getBounds().width(),
          branch.getBounds().height(), branch.getPoints()));
    } else {
      // An unboxed child is a zero-size vertex placed exactly at the branch position.
      childNode.appendChild(GeometryXml.createGeometry(parent, false, branch.getPosition().x, branch.getPosition().y, 0, 0,
          branch.getPoints()));
    }
    parent.appendChild(childNode);
    return childNodeId;
  }

  /** Build branch style string.
   * 
   * @param branch branch
   * @param childNode flag indicating whether the style is for the child node or for the branch edge
   * @return style */
  private static String buildStyle(Branch branch, boolean childNode) {
    // The starting style depends on the target. For the edge it is the stored style string, or a
    // default edge style when that string is empty. For a boxed child it is the box style, or a
    // default rectangle style when the box style is null or empty. For an unboxed child it is
    // empty. The six setStyle calls then apply the branch's current colours, font and label
    // alignment on top of that start.
    String seperator = ";";
    String style;
    String startString;
    if (branch.getStyleString().length() != 0) {
      startString = branch.getStyleString();
    } else {
      startString = "edgeStyle=branchEdgeStyle" + seperator + "zIndex=0" + seperator;
    }

    if (childNode) {
      if (branch.isBoxed()) {
        if (branch.getBoxStyle() == null || branch.getBoxStyle().length() == 0) {
          startString = "edgeStyle=branchEdgeStyle" + seperator + "shape=rectangle" + seperator + "zIndex=0" + seperator
              + "rounded=true" + seperator + "align=left" + seperator + "fillColor=white" + seperator + "strokeWidth=3" + seperator;
        } else {
          startString = branch.getBoxStyle();
        }
      } else {
        startString = "";
      }
    }

    style = BranchBounds.setStyle(startString, "strokeColor", BranchBounds.colorToString(branch.getStrokeColor()));
    style = BranchBounds.setStyle(style, "fontColor", BranchBounds.colorToString(branch.getFontColor()));
    style = BranchBounds.setStyle(style, "fontFamily", branch.getFontFamily());
    style = BranchBounds.setStyle(style, "fontSize", Integer.toString(branch.getFontSize()));
    style = BranchBounds.setStyle(style, "branchLabelAlign", branch.getLabelAlignment());
    style = BranchBounds.setStyle(style, "fontStyle", Integer.toString(branch.getFontStyle()));

    return style;
  }
}
