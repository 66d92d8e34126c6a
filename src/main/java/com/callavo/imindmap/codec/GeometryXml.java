/*
 * Builds and reads the mxGeometry elements that hold a cell's position, size and optional waypoint
 * list, and reads a cell node's id, source, target and style attributes. createGeometry returns a
 * detached element, which the caller must append. readRect and readPoints turn such an element
 * back into a RectF and a list of PointF.
 */
package com.callavo.imindmap.codec;

import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public final class GeometryXml {

    private GeometryXml() {
    }

    /**
     * Floats are widened to double before formatting, so 1.5f writes "1.5" but 0.1f writes
     * "0.10000000149011612". Each item in the points list is cast to PointF.
     */
    public static Node createGeometry(Node parentNode, boolean relative, float x, float y, float width, float height, List points) {
        Node geometry = parentNode.getOwnerDocument().createElement("mxGeometry");
        ((Element) geometry).setAttribute("as", "geometry");
        if (relative) {
            ((Element) geometry).setAttribute("relative", "1");
        }
        ((Element) geometry).setAttribute("x", Double.toString(x));
        ((Element) geometry).setAttribute("y", Double.toString(y));
        // Size is written only when both dimensions are nonzero. A zero in either drops both, and
        // readRect then reads them back as 0.
        if (width != 0 && height != 0) {
            ((Element) geometry).setAttribute("width", Double.toString(width));
            ((Element) geometry).setAttribute("height", Double.toString(height));
        }
        if (points != null && !points.isEmpty()) {
            Node pointArray = geometry.getOwnerDocument().createElement("Array");
            ((Element) pointArray).setAttribute("as", "points");
            Iterator i = points.iterator();
            while (i.hasNext()) {
                PointF p = (PointF) i.next();
                Node point = pointArray.getOwnerDocument().createElement("mxPoint");
                ((Element) point).setAttribute("x", Double.toString(p.x));
                ((Element) point).setAttribute("y", Double.toString(p.y));
                pointArray.appendChild(point);
            }
            geometry.appendChild(pointArray);
        }
        return geometry;
    }

    /**
     * These four getters expect the attribute to exist. getNamedItem returns null for a missing
     * attribute, and calling getNodeValue on that null throws NullPointerException.
     */
    public static String getId(Node node) {
        return node.getAttributes().getNamedItem("id").getNodeValue();
    }

    public static String getSource(Node node) {
        return node.getAttributes().getNamedItem("source").getNodeValue();
    }

    public static String getTarget(Node node) {
        return node.getAttributes().getNamedItem("target").getNodeValue();
    }

    public static String getStyle(Node node) {
        return node.getAttributes().getNamedItem("style").getNodeValue();
    }

    /**
     * Returns null when there is no x attribute. A width attribute must come with a height
     * attribute, because height is read without a check.
     */
    public static RectF readRect(Node node) {
        RectF rect = null;
        NamedNodeMap namedNodeMap = node.getAttributes();
        if (namedNodeMap.getNamedItem("x") != null) {
            float x = Float.parseFloat(namedNodeMap.getNamedItem("x").getNodeValue());
            float width = 0;
            float height = 0;
            if (namedNodeMap.getNamedItem("width") != null) {
                width = Float.parseFloat(namedNodeMap.getNamedItem("width").getNodeValue());
                height = Float.parseFloat(namedNodeMap.getNamedItem("height").getNodeValue());
            }
            // Without a y attribute, top is 0. For example, x=10, width=20, height=5 and no y
            // gives a RectF of (10, 0, 30, 5).
            float y = 0;
            if (namedNodeMap.getNamedItem("y") != null) {
                y = Float.parseFloat(namedNodeMap.getNamedItem("y").getNodeValue());
            }
            rect = new RectF(x, y, x + width, y + height);
        }
        return rect;
    }

    /**
     * Collects points from every child named Array, case-insensitively, in document order. Points
     * that lack x or y are skipped. The list is never null and is empty when no points are found.
     */
    public static List<PointF> readPoints(Node node) {
        List<PointF> points = new ArrayList<PointF>();
        if (node.hasChildNodes()) {
            Node subNode = node.getFirstChild();
            while (subNode != null) {
                if (subNode.getNodeName().equalsIgnoreCase("Array") && subNode.hasChildNodes()) {
                    Node pointNode = subNode.getFirstChild();
                    while (pointNode != null) {
                        NamedNodeMap namedNodeMap = pointNode.getAttributes();
                        if (namedNodeMap.getNamedItem("x") != null && namedNodeMap.getNamedItem("y") != null) {
                            float px = Float.parseFloat(namedNodeMap.getNamedItem("x").getNodeValue());
                            float py = Float.parseFloat(namedNodeMap.getNamedItem("y").getNodeValue());
                            points.add(new PointF(px, py));
                        }
                        pointNode = pointNode.getNextSibling();
                    }
                }
                subNode = subNode.getNextSibling();
            }
        }
        return points;
    }

    public static boolean isGeometry(Node node) {
        return node.getNodeName().equalsIgnoreCase("mxGeometry");
    }

    /**
     * Keeps the text after the last slash: "maps/img/a.png" gives "a.png". A string with no slash
     * is returned whole, because lastIndexOf gives -1, and a trailing slash gives an empty string.
     */
    public static String lastPathSegment(String userObject) {
        return userObject.substring(userObject.lastIndexOf("/") + 1, userObject.length());
    }
}
