/*
 * Moves map-wide theme settings between a metadata node's child elements and the Theme held by
 * ThemeManager. Its encode method produces nothing, and the static methods do the work.
 * writeSettings copies a few values from the current theme into elements that already exist under
 * the given node. readSettings builds a new Theme from the child elements, matched by name
 * ignoring case, and then installs it as the current theme. Children with other names are skipped
 * on both paths.
 */
package com.callavo.imindmap.codec;

import com.callavo.imindmap.data.XmlUtils;
import com.callavo.imindmap.model.theme.FontStyle;
import com.callavo.imindmap.model.theme.Theme;
import com.callavo.imindmap.model.theme.ThemeColor;
import com.callavo.imindmap.model.theme.ThemeManager;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public final class MapMetaCodec implements Codec {

    private final transient String modelName;

    public MapMetaCodec(String modelName) {
        this.modelName = modelName;
    }

    @Override
    public final String getName() {
        return modelName;
    }

    @Override
    public final Node encode(Object obj, Node parent) {
        return null;
    }

    /**
     * Edits the node in place and returns the same node. An expected element that is absent is not
     * created. Only the background colour, the layout flag and the GraphicsOption shadows
     * attribute are updated, and other attributes of those elements stay as they were.
     */
    public static Node writeSettings(Node parent) {
        Node child = parent.getFirstChild();
        while (child != null) {
            if (child instanceof Element) {
                if (child.getNodeName().equalsIgnoreCase("Background")) {
                    // The colour int is written in decimal, the form readSettings parses back with
                    // Integer.parseInt.
                    XmlUtils.setAttributeValue((Element) child, "value", Integer.toString(ThemeManager.getCurrentTheme().getBackgroundColor()));
                } else if (child.getNodeName().equalsIgnoreCase("LayoutState")) {
                    XmlUtils.setAttributeValue((Element) child, "value", Boolean.toString(ThemeManager.getCurrentTheme().isLayoutEnabled()));
                } else {
                    if (child.getNodeName().equalsIgnoreCase("GraphicsOption") && child instanceof Element) {
                        XmlUtils.setAttributeValue((Element) child, "shadows", Boolean.toString(ThemeManager.getCurrentTheme().hasShadows()));
                    }
                }
            }
            child = child.getNextSibling();
        }
        return parent;
    }

    /**
     * Settings absent from the node keep whatever values a new Theme starts with. A non-numeric
     * value in any numeric attribute throws NumberFormatException before setCurrentTheme is
     * reached, which leaves the current theme unchanged.
     */
    public static Object readSettings(Node node) {
        Theme theme = new Theme();
        Node subNode = node.getFirstChild();
        while (subNode != null) {
            if (subNode.getNodeName().equalsIgnoreCase("Background")) {
                theme.setBackgroundColor(Integer.parseInt(XmlUtils.getAttribute(subNode, "value")));
            } else if (subNode.getNodeName().equalsIgnoreCase("LayoutState")) {
                theme.setLayoutEnabled(Boolean.parseBoolean(XmlUtils.getAttribute(subNode, "value")));
            } else if (subNode.getNodeName().equalsIgnoreCase("LayoutCondenseState")) {
                theme.setLayoutCondensed(Boolean.parseBoolean(XmlUtils.getAttribute(subNode, "value")));
            } else if (subNode.getNodeName().equalsIgnoreCase("GraphicsOption")) {
                theme.setRelationshipStyle(XmlUtils.getAttribute(subNode, "arrow_line_style"));
                // Keep these attribute names matched with writeSettings when changing either side.
                theme.setBoundaryAmplitude(Integer.parseInt(XmlUtils.getAttribute(subNode, "boundary_amplitude")));
                theme.setBoundaryFrequency(Integer.parseInt(XmlUtils.getAttribute(subNode, "boundary_frequency")));
                theme.setBoundaryPadding(Integer.parseInt(XmlUtils.getAttribute(subNode, "boundary_padding")));
                theme.setBoundaryShape(XmlUtils.getAttribute(subNode, "boundary_style"));
                // The value is split on commas and only the first three parts are trimmed and
                // parsed: "4, 2, 1" gives {4, 2, 1}. Fewer than three parts throws
                // ArrayIndexOutOfBoundsException.
                String dashPattern = XmlUtils.getAttribute(subNode, "branch_thickness");
                String[] patternArray = dashPattern.split(",");
                theme.setDashPattern(new int[]{Integer.parseInt(patternArray[0].trim()),
                        Integer.parseInt(patternArray[1].trim()),
                        Integer.parseInt(patternArray[2].trim())});
                theme.setShadows(Boolean.parseBoolean(XmlUtils.getAttribute(subNode, "shadows")));
                theme.setUseThemeColors(Boolean.parseBoolean(XmlUtils.getAttribute(subNode, "text_colour_same_as_branch")));
            } else if (subNode.getNodeName().equalsIgnoreCase("LayoutOption")) {
                theme.setLineStyle(Integer.parseInt(XmlUtils.getAttribute(subNode, "organicness")));
                theme.setBranchLineWidth(Integer.parseInt(XmlUtils.getAttribute(subNode, "padding")));
            } else if (subNode.getNodeName().equalsIgnoreCase("ColorOption")) {
                // Colours keep document order, and only element children count, so whitespace text
                // between them is skipped. Each code is parsed as a base-ten int, so it must be
                // decimal digits with an optional sign.
                List<ThemeColor> colors = new ArrayList<ThemeColor>();
                Node colorNodes = subNode.getFirstChild();
                while (colorNodes != null) {
                    if (colorNodes instanceof Element) {
                        String hex = XmlUtils.getAttribute(colorNodes, "code");
                        ThemeColor themeColor = new ThemeColor(XmlUtils.getAttribute(colorNodes, "id"), Integer.parseInt(hex));
                        colors.add(themeColor);
                    }
                    colorNodes = colorNodes.getNextSibling();
                }
                theme.setColors(colors);
            } else if (subNode.getNodeName().equalsIgnoreCase("FontOption")) {
                readFontOptions(theme, subNode);
            }
            subNode = subNode.getNextSibling();
        }
        // The theme is installed only after the whole node has been parsed.
        ThemeManager.setCurrentTheme(theme);
        return theme;
    }

    /**
     * Builds one FontStyle per element child in document order. The code is passed as a string
     * without parsing, and only the size is converted to an int.
     */
    private static void readFontOptions(Theme theme, Node node) {
        List<FontStyle> allFontStyles = new ArrayList<FontStyle>();
        Node subNode = node.getFirstChild();
        while (subNode != null) {
            if (subNode instanceof Element) {
                String hex = XmlUtils.getAttribute(subNode, "code");
                String size = XmlUtils.getAttribute(subNode, "size");
                String min = XmlUtils.getAttribute(subNode, "style");
                String name = XmlUtils.getAttribute(subNode, "variant");
                FontStyle fontStyle = new FontStyle(hex,
                        Integer.parseInt(size),
                        XmlUtils.getAttribute(subNode, "id"),
                        min, name);
                allFontStyles.add(fontStyle);
            }
            subNode = subNode.getNextSibling();
        }
        theme.setFontStyles(allFontStyles);
    }
}
