/*
 * Converts floating text cells to and from XML elements, carrying font settings inside a semicolon
 * style string. The properties child is handled by the registered properties codec and the
 * geometry child by GeometryXml. Encoding uses the cell's note as the base style and sets the font
 * keys on it. Decoding reads the font keys back from the style and stores the whole style string
 * as the note, so a decoded cell re-encodes from the style it was read with.
 */
package com.callavo.imindmap.codec;

import android.graphics.RectF;
import android.util.Log;

import com.ixdarex.path.BranchBounds;
import com.callavo.imindmap.model.FloatingText;
import com.callavo.imindmap.model.property.CellProperties;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public final class FloatingTextCodec implements Codec {

    private final transient String modelName;

    public FloatingTextCodec(String modelName) {
        this.modelName = modelName;
    }

    @Override
    public final String getName() {
        return modelName;
    }

    @Override
    public final Node encode(Object obj, Node parent) {
        FloatingText floatingText = (FloatingText) obj;
        Document document = parent.getOwnerDocument();
        Element entity = document.createElement("floatingText");
        entity.setAttribute("id", floatingText.getId());
        entity.setAttribute("parent", "1");
        entity.setAttribute("vertex", "1");
        // An empty note falls back to a fixed style string. Otherwise the note itself is the
        // starting style, and the four setStyle calls below set the font keys on it.
        String styleNoDefaultText = floatingText.getNote().length() == 0 ?
                "rounded=false;fillColor=white;strokeWidth=0;strokeColor=white;opacity=0f;" : floatingText.getNote();
        styleNoDefaultText = BranchBounds.setStyle(styleNoDefaultText, "fontColor", BranchBounds.colorToString(floatingText.getFontColor()));
        styleNoDefaultText = BranchBounds.setStyle(styleNoDefaultText, "fontFamily", floatingText.getFontFamily());
        styleNoDefaultText = BranchBounds.setStyle(styleNoDefaultText, "fontSize", Integer.toString(floatingText.getFontSize()));
        styleNoDefaultText = BranchBounds.setStyle(styleNoDefaultText, "fontStyle", Integer.toString(floatingText.getFontStyle()));
        entity.setAttribute("style", styleNoDefaultText);
        // Looked up by alias, which resolves to the codec registered under the CellProperties
        // simple name.
        Codec propertiesCodec = CodecRegistry.codecFor("properties");
        entity.appendChild(propertiesCodec.encode(floatingText.getStyle(), entity));
        // A zero width or height makes createGeometry leave out both size attributes.
        Node geometry = GeometryXml.createGeometry(parent, false, floatingText.getBounds().left, floatingText.getBounds().top,
                floatingText.getBounds().width(), floatingText.getBounds().height(), null);
        entity.appendChild(geometry);
        parent.appendChild(entity);
        // The element is appended to the parent, and the parent is returned, not the new element.
        return parent;
    }

    /**
     * The node must carry id and style attributes, because GeometryXml reads both without null
     * checks. Without a properties child or a geometry child, the properties or bounds are set to
     * null.
     */
    public final FloatingText decode(Node node) {
        CellProperties cellStyle = null;
        RectF geom = null;
        Node subNode = node.getFirstChild();
        while (subNode != null) {
            // Unregistered names such as mxGeometry get a GenericCellCodec, so the instanceof
            // test, not a null check, picks out the properties child. Other nodes, whitespace text
            // included, reach the warning.
            Codec propertiesCodec = CodecRegistry.codecFor(subNode.getNodeName());
            if (propertiesCodec instanceof PropertiesCodec) {
                cellStyle = PropertiesCodec.decode(subNode);
            } else if (GeometryXml.isGeometry(subNode)) {
                geom = GeometryXml.readRect(subNode);
            } else {
                Log.w(getClass().getName(), "Unsupported codec for floating idea " + propertiesCodec + ": " + subNode.getNodeName());
            }
            subNode = subNode.getNextSibling();
        }
        FloatingText floatingTextObject = new FloatingText(GeometryXml.getId(node));
        floatingTextObject.setProperties(cellStyle);
        floatingTextObject.setBounds(geom);
        String style = GeometryXml.getStyle(node);
        // Missing keys fall back to these defaults: for example, a style without fontSize yields
        // 18, and one without fontStyle yields 0.
        int fontColour = BranchBounds.getColor(style, "fontColor", -16777216);
        int fontSize = BranchBounds.getInt(style, "fontSize", 18);
        int fontStyle = BranchBounds.getInt(style, "fontStyle", 0);
        floatingTextObject.setFontColor(fontColour);
        floatingTextObject.setFontSize(fontSize);
        // The font family is read from the style, with "Serif" when the key is missing.
        floatingTextObject.setFontFamily(BranchBounds.getString(style, "fontFamily", "Serif"));
        floatingTextObject.setFontStyle(fontStyle);
        floatingTextObject.setNote(style);
        return floatingTextObject;
    }
}
