/*
 * Converts Relationship objects to and from "arrow" edge cells. The plain encode cannot resolve
 * endpoint ids, so MindMapCodec calls the static encodeArrow with the ids already written for both
 * endpoints; decode likewise takes endpoints its caller has resolved. encodeArrow starts from the
 * stored note or a default style and overwrites the stroke, font, label, line pattern and arrow
 * keys from the relationship's fields. decode reads those same keys back with defaults and keeps
 * the full style as the note.
 */
package com.callavo.imindmap.codec;

import android.graphics.Color;
import android.graphics.PointF;
import android.util.Log;

import com.ixdarex.path.BranchBounds;
import com.callavo.imindmap.data.PaintDefaults;
import com.callavo.imindmap.model.Branch;
import com.callavo.imindmap.model.MapElement;
import com.callavo.imindmap.model.Relationship;
import com.callavo.imindmap.model.property.CellProperties;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public final class RelationshipCodec implements Codec
{

    private final transient String name;

    public RelationshipCodec(String name)
    {
        this.name = name;
    }

    public final String getName()
    {
        return name;
    }

    /**
     * Always returns null after logging, because an arrow needs endpoint references that only
     * encodeArrow receives.
     */
    public final Node encode(Object objectToEncode, Node element)
    {
        Log.d(this.getClass().getName(), "Please use other encode method for arrow - requires additional info");
        return null;
    }

    /**
     * Appends an arrow cell under element and returns element. sourceRef and targetRef must be ids
     * already written for the endpoints, as MindMapCodec takes them from its idMap.
     */
    public static Node encodeArrow(Object objectToEncode, Node element, String sourceRef, String targetRef)
    {

        Relationship relationship = (Relationship) objectToEncode;

        Element attached = element.getOwnerDocument().createElement("arrow");

        attached.setAttribute("id", relationship.getId());

        attached.setAttribute("parent", "1");

        attached.setAttribute("edge", "1");
        attached.setAttribute("source", sourceRef);
        attached.setAttribute("target", targetRef);

        // The note holds the previous full style, so keys not overwritten below are kept; a null
        // or blank note starts from a default arrow style instead.
        String style = relationship.getNote();
        if (style == null || style.trim().length() == 0)
        {
            style = "edgeStyle=arrowEdgeStyle;zIndex=-19;strokeWidth=2";
        }

        // Decode reads the same keys back into the same fields, so both sides must change together.
        style = BranchBounds.setStyle(style, "strokeColor", BranchBounds.colorToString(relationship.getStrokeColor()));
        style = BranchBounds.setStyle(style, "fontColor", BranchBounds.colorToString(relationship.getFontColor()));
        style = BranchBounds.setStyle(style, "fontFamily", relationship.getFontFamily());
        style = BranchBounds.setStyle(style, "fontSize", Integer.toString(relationship.getFontSize()));
        style = BranchBounds.setStyle(style, "branchLabelAlign", relationship.getLabelAlignment());
        style = BranchBounds.setStyle(style, "fontStyle", Integer.toString(relationship.getFontStyle()));
        style = BranchBounds.setStyle(style, "arrowStyle", relationship.getLinePattern());
        // Each arrow is stored as an endArrow or startArrow key; decode treats the mere presence of
        // each key as true.
        if (relationship.hasEndArrow())
        {
            style = BranchBounds.setStyle(style, "endArrow", "classic");
        }
        else
        {
            style = BranchBounds.setStyle(style, "endArrow", null);
        }
        if (relationship.hasStartArrow())
        {
            style = BranchBounds.setStyle(style, "startArrow", "classic");
        }
        else
        {
            style = BranchBounds.setStyle(style, "startArrow", null);
        }
        attached.setAttribute("style", style);

        // The arrow is marked invisible unless both ends are visible Branches; for example, an
        // arrow from a floating idea to a branch gets visible="0".
        if (!(relationship.getSource() instanceof Branch) || !(relationship.getTarget() instanceof Branch)
                || !((Branch) relationship.getSource()).isVisible() || !((Branch) relationship.getTarget()).isVisible())
        {
            attached.setAttribute("visible", "0");
        }

        // The properties child is appended first, then a geometry built from the relationship's
        // bend points.
        Node relationshipProperties = CodecRegistry.codecFor("properties").encode(
                relationship.getStyle(), attached);
        attached.appendChild(relationshipProperties);
        Node geometry = GeometryXml.createGeometry(element, true, 0.5f, 0.0f, 0.0f, 0.0f,
                relationship.getPoints());
        attached.appendChild(geometry);
        element.appendChild(attached);
        return element;

    }

    /**
     * Source and target are resolved by the caller; this method reads properties and bend points
     * from the children, then the style.
     */
    public final Relationship decode(Node element, MapElement source, MapElement target)
    {
        CellProperties relationshipProperties = null;
        // The point list stays empty if there is no geometry child; a later properties or geometry
        // child overwrites an earlier one.
        List<PointF> relationshipPoints = new ArrayList<PointF>(); 

        // retrieve the children
        Node childNode = element.getFirstChild();
        while (childNode != null)
        {
            Codec nodeCodec = CodecRegistry.codecFor(childNode.getNodeName());
            if (nodeCodec instanceof PropertiesCodec)
            {
                relationshipProperties = PropertiesCodec.decode(childNode);
            }
            else if (GeometryXml.isGeometry(childNode))
            {
                relationshipPoints = GeometryXml.readPoints(childNode);
            }
            else
            {
                Log.w(this.getClass().getName(), "Unsupported codec for relationship " + nodeCodec
                        + ": " + childNode.getNodeName());
            }
            childNode = childNode.getNextSibling();
        }

        // decode the properties.
        Relationship relationship = new Relationship(GeometryXml.getId(element));
        relationship.setPoints(relationshipPoints);
        relationship.setProperties(relationshipProperties);
        relationship.setSource(source);
        relationship.setTarget(target);

        // lastly, read the style of the relationship, falling back to defaults for missing values.
        String style = GeometryXml.getStyle(element);
        int strokeColour = BranchBounds.getColor(style, "strokeColor", PaintDefaults.highlightColor);
        int fontColour = BranchBounds.getColor(style, "fontColor", Color.BLACK);
        int fontSize = BranchBounds.getInt(style, "fontSize", 18);
        int fontStyle = BranchBounds.getInt(style, "fontStyle", 0);
        String labelAlignment = BranchBounds.getString(style, "branchLabelAlign", "alignLabelEnd");
        // Missing keys fall back to the highlight stroke colour, black font, size 18, font style
        // 0, alignLabelEnd and a dashed line; fontFamily has no default.
        String linePattern = BranchBounds.getString(style, "arrowStyle", "dashed");
        String endDecoration = BranchBounds.getString(style, "endArrow");
        boolean endArrow = (endDecoration != null);
        String startDecoration = BranchBounds.getString(style, "startArrow");
        boolean startArrow = (startDecoration != null);

        relationship.setStrokeColor(strokeColour);
        relationship.setFontFamily(BranchBounds.getString(style, "fontFamily"));
        relationship.setFontColor(fontColour);
        relationship.setFontSize(fontSize);
        relationship.setFontStyle(fontStyle);
        relationship.setLabelAlignment(labelAlignment);
        relationship.setLinePattern(linePattern);
        relationship.setEndArrow(endArrow);
        relationship.setStartArrow(startArrow);
        // Keeping the whole style as the note lets encodeArrow start from it and preserve the keys
        // it does not set.
        relationship.setNote(style);
        return relationship;
    }

}
