/*
 * Converts an Image map element to and from an "appcell" XML cell. encode writes the id, parent
 * and visibility attributes, a properties child, a style string and a geometry carrying the image
 * offset. decode walks an element's children for properties and geometry, rebuilds the Image, and
 * rebuilds its file path from the style. decode keeps the full style string as the image note and
 * encode starts from that note, so style keys this class does not set survive a round trip.
 */
package com.callavo.imindmap.codec;

import android.graphics.PointF;
import android.graphics.RectF;
import android.util.Log;

import com.ixdarex.path.BranchBounds;
import com.callavo.imindmap.model.Branch;
import com.callavo.imindmap.model.Image;
import com.callavo.imindmap.model.MapElement;
import com.callavo.imindmap.model.property.CellProperties;

import java.io.File;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public final class ImageCodec implements Codec
{

    private final transient String name;

    public ImageCodec(String name)
    {
        this.name = name;
    }

    public final String getName()
    {
        return name;
    }

    public final Node encode(Object objectToEncode, Node element)
    {
        Image image = (Image) objectToEncode;
        Element attached = element.getOwnerDocument().createElement("appcell");
        attached.setAttribute("id", image.getId());
        // An image with no parent is attached to cell id "1"; one under a hidden Branch also gets
        // visible="0", so it stays hidden after reload.
        if (image.getParent() == null)
        {
            attached.setAttribute("parent", "1");
        }
        else
        {
            attached.setAttribute("parent", image.getParent().getId());
            if (image.getParent() instanceof Branch)
            {
                if (!((Branch) image.getParent()).isVisible())
                {
                    attached.setAttribute("visible", "0");
                }
            }
        }
        attached.setAttribute("vertex", "1");
        attached.setAttribute("connectable", "0");
        Node imageProperties = CodecRegistry.codecFor("properties").encode(image.getStyle(), attached);
        attached.appendChild(imageProperties);
        // This default is used only when the note is empty; a decoded image always brings its
        // previous full style here instead.
        String style = "whiteSpace=wrap;rotation=0.0;zIndex=-2;";
        if (image.getNote().length() != 0)
        {
            style = image.getNote();
        }
        // Only the last path segment is written, e.g. "/maps/pic.png" becomes "pic.png"; decode
        // prepends CodecRegistry.getLastVersion() to rebuild a full path.
        if (image.getImagePath() != null)
        {
            style = BranchBounds.setStyle(style, "shape", "image");
            style = BranchBounds.setStyle(style, "image", GeometryXml.lastPathSegment(image.getImagePath()));
        }
        else
        {
            style = BranchBounds.setStyle(style, "shape", "rectangle");
        }
        attached.setAttribute("style", style);
        // Parented images pass true to createGeometry, so their bounds are laid out relative to
        // the parent; root-level images pass false.
        boolean isCenteredAroundOrigin = image.getParent() != null;
        float x = image.getBounds().left;
        float y = image.getBounds().top;
        float w = image.getBounds().width();
        float h = image.getBounds().height();
        float dx = image.getOffset().x;
        float dy = image.getOffset().y;
        Element geometry = (Element) GeometryXml.createGeometry(element, isCenteredAroundOrigin, x, y, w, h, null);
        // The offset is written as an mxPoint child of the geometry with as="offset"; decode reads
        // it back from the geometry's first child.
        Element offset = geometry.getOwnerDocument().createElement("mxPoint");
        offset.setAttribute("as", "offset");
        offset.setAttribute("x", Double.toString(dx));
        offset.setAttribute("y", Double.toString(dy));
        geometry.appendChild(offset);
        attached.appendChild(geometry);
        element.appendChild(attached);
        return element;
    }

    /**
     * Builds an Image from an appcell element; the parent is resolved by the caller and may be
     * null. A later properties or geometry child overwrites values read from an earlier one.
     */
    public final Image decode(Node element, MapElement parent)
    {

        // retrieve the children
        Node childNode = element.getFirstChild();
        RectF boundingRect = null;
        CellProperties branchProperties = null;
        PointF offsetPoint = null;

        // get the properties and geometry elements.
        while (childNode != null)
        {
            Codec nodeCodec = CodecRegistry.codecFor(childNode.getNodeName());
            if (nodeCodec instanceof PropertiesCodec)
            {
                branchProperties = PropertiesCodec.decode(childNode);
            }
            else if (GeometryXml.isGeometry(childNode))
            {
                boundingRect = GeometryXml.readRect(childNode);
                // An offset is taken only when the geometry's first child carries both x and y;
                // otherwise any offset read so far is cleared and the Image keeps its default
                // offset.
                if (childNode.hasChildNodes())
                {
                    NamedNodeMap child = childNode.getFirstChild().getAttributes();
                    if (child.getNamedItem("x") != null && child.getNamedItem("y") != null)
                    {
                        float x = Float.parseFloat(child.getNamedItem("x").getNodeValue());
                        float y = Float.parseFloat(child.getNamedItem("y").getNodeValue());
                        offsetPoint = new PointF(x, y);
                    }
                    else
                    {
                        offsetPoint = null;
                    }
                }
                else
                {
                    offsetPoint = null;
                }
            }
            else
            {
                Log.w(this.getClass().getName(), "Unsupported codec for floating idea " + nodeCodec
                        + ": " + childNode.getNodeName());
            }
            childNode = childNode.getNextSibling();
        }

        // decode the properties.
        Image image = new Image(GeometryXml.getId(element));
        image.setParent(parent);
        image.setProperties(branchProperties);
        image.setBounds(boundingRect);
        if (offsetPoint != null)
        {
            image.setOffset(offsetPoint);
        }

        // checks for image filename and path - otherwise just the styling
        String style = GeometryXml.getStyle(element);
        String shapeType = BranchBounds.getString(style, "shape", "rectangle");
        // An image shape gets a path only when its image value has no ".." segment, e.g.
        // "pics/a.png" becomes lastVersion + separator + "pics/a.png", while "../a.png" leaves the
        // path unset.
        if (shapeType.equalsIgnoreCase("image"))
        {
            String imageAttr = BranchBounds.getString(style, "image");
            if (hasNoParentSegment(imageAttr))
            {
                String imagePath = CodecRegistry.getLastVersion() + File.separator + imageAttr;
                image.setImagePath(imagePath);
            }
        }
        // The whole style is kept as the note so that encode can start from it.
        image.setNote(style);
        return image;
    }

    /**
     * Splits on forward or back slashes and returns false if any trimmed segment is exactly "..";
     * null returns true. E.g. "a/ .. /b" gives false, while "a..b/c" gives true.
     */
    private static boolean hasNoParentSegment(String relativePath)
    {
        if (relativePath == null)
        {
            return true;
        }
        for (String segment : relativePath.split("[/\\\\]"))
        {
            if ("..".equals(segment.trim()))
            {
                return false;
            }
        }
        return true;
    }

}
