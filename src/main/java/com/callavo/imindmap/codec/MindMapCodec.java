/*
 * Converts a MindMap to and from an XML graph document whose cells sit under mmGraphModel/root.
 * Encoding writes floating ideas with their branch trees, then texts, unparented images, clouds,
 * flowcharts and generic cells, and last the relationships, as arrows pointing at the ids written
 * for their endpoints. Decoding sorts the cells by codec into ideas, branches, relationships, edge
 * cells and other cells. It then decodes ideas with their branch trees, other cells, images and
 * relationships in that order, so each step finds the elements it refers to. Instance fields carry
 * id lookups between these steps and are reset when encoding or decoding starts.
 */
package com.callavo.imindmap.codec;

import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.Log;

import com.ixdarex.path.BranchBounds;
import com.callavo.imindmap.data.PaintDefaults;
import com.callavo.imindmap.model.Boundary;
import com.callavo.imindmap.model.Branch;
import com.callavo.imindmap.model.FloatingIdea;
import com.callavo.imindmap.model.FloatingText;
import com.callavo.imindmap.model.Flowchart;
import com.callavo.imindmap.model.GenericCell;
import com.callavo.imindmap.model.Image;
import com.callavo.imindmap.model.MapElement;
import com.callavo.imindmap.model.UndoableNode;
import com.callavo.imindmap.model.MindMap;
import com.callavo.imindmap.model.Relationship;
import com.callavo.imindmap.model.property.CellProperties;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

public final class MindMapCodec implements Codec
{

    private final transient String name;
    private transient Map branchNodes;  //<branchid>
    /**
     * During encode this maps each element's application id to the id written in the XML, and
     * branches get the custom id returned by BranchCodec. During decode it maps each branch
     * element's id to its source attribute, the id of the idea or box cell it hangs from.
     */
    private transient Map idMap;
    private transient Map decodedIds;  //custom ids to actual application ids. Need for relationships
    /**
     * Holds the non-edge cells that are not ideas, branches or relationships, keyed by id;
     * decodeBranch finds a branch's box cell here through the branch's target attribute.
     */
    private transient Map otherNodes;

    public MindMapCodec(String name)
    {
        this.name = name;
    }

    public final String getName()
    {
        return name;
    }

    public final Node encode(Object objectToEncode, Node element)
    {
        // The element argument is ignored: a new document is parsed from a fixed skeleton, every
        // cell is appended under its root element, and the Document itself is returned rather than
        // a node.
        Document document = null;
        try
        {
            DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            document = builder.parse(new InputSource(new ByteArrayInputStream(
                    "<mmGraphModel><root></root></mmGraphModel>".getBytes("utf-8"))));
        }
        catch (Exception e)
        {
            Log.d(this.getClass().getName(), "Failed to parse xml " + e);
        }
        //have document for the node listed under the root
        element = document.getFirstChild().getFirstChild();
        MindMap mindmap = (MindMap) objectToEncode;
        element = this.encodeMap(element, mindmap);
        return document;
    }

    private Node encodeMap(Node element, MindMap map)
    {
        // Only elements recorded here can be arrow endpoints. Ideas and flowcharts map to their
        // own id and branches to their written custom id; texts, images, clouds and generic cells
        // are never added.
        idMap = new HashMap();
        Iterator ideas = map.getIdeas().iterator();
        //Iterate over the floating ideas
        while (ideas.hasNext())
        {
            FloatingIdea floatingIdea = (FloatingIdea) ideas.next();
            idMap.put(floatingIdea.getId(), floatingIdea.getId());
            encodeNode(floatingIdea, "floatingIdea", element);
            
            // now go iterate over the branches and process
            Iterator branches = floatingIdea.getBranches().iterator();
            // Each branch is written right after its idea and followed by its descendants, and the
            // written parent id is passed down the tree.
            while (branches.hasNext())
            {
                Branch branch = (Branch) branches.next();
                encodeBranch(branch, element, floatingIdea.getId());
            }
        }
        Iterator texts = map.getTexts().iterator();
        //Iterate over the floating texts
        while (texts.hasNext())
        {
            FloatingText idea = (FloatingText) texts.next();
            encodeNode(idea, "floatingText", element);
        }
        Iterator images = map.getImages().iterator();
        while (images.hasNext())
        {
            Image image = (Image) images.next();
            // Images on a branch were already written with their branch; all others are written
            // here.
            if (!(image.getParent() instanceof Branch))
            {
                encodeNode(image, "appcell", element);
            }
        }
        Iterator clouds = map.getBoundaries().iterator();
        while (clouds.hasNext())
        {
            Boundary cloud = (Boundary) clouds.next();
            encodeNode(cloud, "cloud", element);
        }
        // The images iterator is reused for flowcharts and then for generic cells; flowcharts are
        // entered in idMap under their own ids so arrows can point at them.
        images = map.getFlowcharts().iterator();
        while (images.hasNext())
        {
            Flowchart flowchart = (Flowchart) images.next();
            idMap.put(flowchart.getId(), flowchart.getId());
            encodeNode(flowchart, "flow", element);
        }
        images = map.getCells().iterator();
        while (images.hasNext())
        {
            GenericCell generic = (GenericCell) images.next();
            encodeNode(generic, "", element);
        }

        //relationships are encoded as arrows
        Iterator relationships = map.getRelationships().iterator();
        while (relationships.hasNext())
        {
            Relationship relationship = (Relationship) relationships.next();
            String startId = relationship.getSource().getId();
            String sourceRef = (String) idMap.get(startId);
            String endId = relationship.getTarget().getId();
            String targetRef = (String) idMap.get(endId);
            // An arrow is written only if both ends have a written id and are still found in the
            // map. For example, a relationship to a floating text is dropped because texts never
            // enter idMap.
            if (sourceRef == null || targetRef == null || map.findElement(startId) == null
                    || map.findElement(endId) == null)
            {
                continue; //relationship must have source and target
            }
            else
            {
                RelationshipCodec.encodeArrow(relationship, element, sourceRef, targetRef);
            }
        }
        return element;
    }

    /**
     * Writes one branch under parentRef through BranchCodec and records its written id. It then
     * recurses into the children with that id as their parent, writes this branch's images after
     * the whole subtree, and returns the written id.
     */
    private String encodeBranch(Branch branch, Node element, String parentRef)
    {
        CodecRegistry.codecFor("branch");
        String customId = BranchCodec.encodeBranch(branch, element, parentRef);
        idMap.put(branch.getId(), customId);
        Iterator branches = branch.getChildren().iterator();
        while (branches.hasNext())
        {
            Branch childBranch = (Branch) branches.next();
            this.encodeBranch(childBranch, element, customId);
        }

        Iterator images = branch.getImages().iterator();
        //Iterate over the images attached to the branch
        while (images.hasNext())
        {
            Image image = (Image) images.next();
            encodeNode(image, "appcell", element);
        }

        return customId;
    }

    /**
     * Accepts only the listed model types and picks the codec by the name given, not by the
     * object's type; any other object throws IllegalArgumentException.
     */
    private static Node encodeNode(Object objectToEncode, String name, Node element)
    {
        if (objectToEncode instanceof Branch || objectToEncode instanceof FloatingIdea
                || objectToEncode instanceof FloatingText || objectToEncode instanceof Image
                || objectToEncode instanceof Relationship || objectToEncode instanceof CellProperties
                || objectToEncode instanceof Boundary || objectToEncode instanceof Flowchart
                || objectToEncode instanceof GenericCell)
        {
            Codec codec = CodecRegistry.codecFor(name);
            return codec.encode(objectToEncode, element);
        }
        else
        {
            throw new IllegalArgumentException("unable to encode this object " + objectToEncode);
        }

    }

    /**
     * Adds every decoded element to the given map and returns that same map; the order of the
     * steps below matters, because later steps look up ids recorded by earlier ones.
     */
    public final MapElement decode(Node element, MindMap map )
    {
        // All of these are HashMaps, so ideas, cells and relationships are decoded in hash order,
        // not in document order.
        Map ideas = new HashMap(); //<floatIdeaid>
        branchNodes = new HashMap();  //<branchid>
        idMap = new HashMap();  //<branchid, parentid>
        decodedIds = new HashMap();  //custom ids to actual application ids. Need for relationships

        //parse relationship to map at the end
        Map relationshipNodes = new HashMap();
        //parse clouds and appcells here
        otherNodes = new HashMap();
        Map edgeCells = new HashMap();
        // Image cells are decoded once the other cells exist, so their parents can be found.
        List imageNodes = new ArrayList();

        // Descends two levels from the passed node, then walks that node and each following
        // sibling, sorting them by the codec registered for their element name.
        element = element.getFirstChild().getFirstChild();
        // all current supported objects - ensure one entry exists for each first level node

        while (element != null)
        {
            Codec nodeCodec = CodecRegistry.codecFor(element.getNodeName());
            if (nodeCodec instanceof BranchCodec)
            {
                //map branches against floating idea id
                branchNodes.put(GeometryXml.getId(element), element);
                // Records the element each branch hangs from, read from its source attribute, so
                // decodeFloatingIdea and decodeBranch can find children by their parent's id.
                idMap.put(GeometryXml.getId(element), GeometryXml.getSource(element));
            }
            else if (nodeCodec instanceof RelationshipCodec)
            {
                relationshipNodes.put(GeometryXml.getId(element), element);
            }
            else if (nodeCodec instanceof FloatingIdeaCodec)
            {
                ideas.put(GeometryXml.getId(element), element);
            }
            else
            {
                // Only mxCell elements with edge="1" count as edge cells; they are kept apart and
                // later handed to CloudCodec.
                boolean isEdgeCell = element.getNodeName().equalsIgnoreCase("mxCell") ? (element.getAttributes().getNamedItem(
                        "edge") != null ? (element.getAttributes().getNamedItem("edge").getNodeValue().equalsIgnoreCase(
                        "1") ? true : false) : false) : false;
                if (isEdgeCell)
                {
                    edgeCells.put(GeometryXml.getId(element), element);
                    
                }
                else
                {
                    otherNodes.put(GeometryXml.getId(element), element);
                }

            }
            element = element.getNextSibling();
        }
        //decode floating ideas & children
        Iterator keySet = ideas.keySet().iterator();
        // Ideas go first: decoding an idea also decodes its whole branch tree and fills
        // decodedIds, which the generic-cell check and the relationship lookups below depend on.
        while (keySet.hasNext())
        {
            String id = (String) keySet.next();
            this.decodeFloatingIdea(map, (Node) ideas.get(id));
        }
        //decode any appcells
        keySet = otherNodes.keySet().iterator();
        while (keySet.hasNext())
        {
            String id = (String) keySet.next();
            Node childNode = (Node) otherNodes.get(id);
            Codec nodeCodec = CodecRegistry.codecFor(childNode.getNodeName());
            if (nodeCodec instanceof FloatingTextCodec)
            {
                FloatingText idea = ((FloatingTextCodec) nodeCodec).decode(childNode);
                map.addText(idea);
            }
            else if (nodeCodec instanceof FlowchartCodec)
            {
                Flowchart flowchart = ((FlowchartCodec) nodeCodec).decode(childNode);
                map.addFlowchart(flowchart);
                decodedIds.put(flowchart.getId(), flowchart.getId());
            }
            else if (nodeCodec instanceof ImageCodec)
            {
                // Images are only collected here and decoded after every other cell, so parents
                // added in this loop can be found.
                imageNodes.add(childNode);
            }
            else if (nodeCodec instanceof CloudCodec)
            {
                Boundary boundary = CloudCodec.decode(childNode, edgeCells, map);
                map.addBoundary(boundary);
            }
            else if (nodeCodec instanceof GenericCellCodec)
            {
                String idNo = GeometryXml.getId(childNode);
                // Cells with no id, or whose id is already in decodedIds (for example a box cell
                // already turned into a branch), are not added again as generic cells.
                if (idNo == null || decodedIds.get(idNo) != null)
                {
                    Log.d(this.getClass().getName(), "Ignoring generic vertex for decode" + childNode);
                    continue; //already decoded
                }
                GenericCell cellCell = new GenericCell(GeometryXml.getId(childNode));
                NamedNodeMap attributes = childNode.getAttributes();
                // Ids are normalised: an mxCell with only an id becomes id "0", one with exactly
                // an id and a parent becomes id "1" under parent "0", and every other mxCell is
                // reparented to "1". Other elements are reparented to "1" only if they have a
                // parent.
                if (childNode.getNodeName().equalsIgnoreCase("mxCell"))
                {
                    if (attributes.getLength() == 1 && attributes.getNamedItem("id") != null)
                    {
                        ((Element) childNode).setAttribute("id", "0");
                    }
                    else if (attributes.getLength() == 2 && attributes.getNamedItem("parent") != null
                            && attributes.getNamedItem("id") != null)
                    {
                        ((Element) childNode).setAttribute("id", "1");
                        ((Element) childNode).setAttribute("parent", "0");
                    }
                    else
                    {
                        ((Element) childNode).setAttribute("parent", "1");
                    }
                }
                else
                {
                    if (attributes.getNamedItem("parent") != null)
                    {
                        ((Element) childNode).setAttribute("parent", "1");
                    }
                }
                cellCell.setNode(childNode);
                map.addCell(cellCell);
            }
        }

        //decode images after their possible parents
        keySet = imageNodes.iterator();
        while (keySet.hasNext())
        {
            Node childNode = (Node) keySet.next();
            Codec nodeCodec = CodecRegistry.codecFor(childNode.getNodeName());
            UndoableNode parent = null;
            // The parent id is tried directly in the map first, then through decodedIds; for
            // example, a parent naming a box cell resolves through decodedIds to its branch. If
            // neither lookup finds an element, the image is decoded with a null parent.
            String atrId = childNode.getAttributes().getNamedItem("parent").getNodeValue();
            parent = map.findElement(atrId);
            if (parent == null)
            {
                //look in id map
                atrId = (String) this.decodedIds.get(atrId);
            }
            if (atrId != null)
            {
                parent = map.findElement(atrId);
            }
            Image image = ((ImageCodec) nodeCodec).decode(childNode, parent);
            map.addImage(image);
        }

        //decode relationships after decoding branches
        keySet = relationshipNodes.keySet().iterator();
        while (keySet.hasNext())
        {
            String id = (String) keySet.next();
            Node childNode = (Node) relationshipNodes.get(id);
            Codec nodeCodec = CodecRegistry.codecFor(childNode.getNodeName());
            if (nodeCodec instanceof RelationshipCodec)
            {
                // Arrow ends name written cell ids, so both are translated through decodedIds and
                // then looked up in the map; the relationship is skipped if either step fails.
                String sourceId = (String) decodedIds.get(GeometryXml.getSource(childNode));
                String tarId = (String) decodedIds.get(GeometryXml.getTarget(childNode));
                if (tarId == null || sourceId == null)
                {
                    continue; //error handling to ignore faulty items in mindmap
                }
                UndoableNode target = map.findElement(tarId);
                UndoableNode source = map.findElement(sourceId);
                if (source == null || target == null)
                {
                    continue;
                }
                Relationship relationship = ((RelationshipCodec) nodeCodec).decode(childNode, source, target);
                map.addRelationship(relationship);
            }
        }

        return map;
    }

    /**
     * Decodes one idea element into a FloatingIdea and adds it to the map. It then decodes every
     * top-level branch whose recorded source matches the idea's id. Nothing is decoded if the
     * element's codec is not a FloatingIdeaCodec.
     */
    private void decodeFloatingIdea(MindMap map, Node floatingElement)
    {
        CellProperties ideaProperties = null;

        Codec nodeCodec = CodecRegistry.codecFor(floatingElement.getNodeName());
        if (nodeCodec instanceof FloatingIdeaCodec)
        {
            RectF boundingRect = null;
            FloatingIdeaCodec decoder = (FloatingIdeaCodec) nodeCodec;
            Node childNode = floatingElement.getFirstChild(); //get children

            // get the properties and geometry elements.
            while (childNode != null)
            {
                nodeCodec = CodecRegistry.codecFor(childNode.getNodeName());
                if (nodeCodec instanceof PropertiesCodec)
                {
                    ideaProperties = PropertiesCodec.decode(childNode);
                }
                else if (GeometryXml.isGeometry(childNode))
                {
                    boundingRect = GeometryXml.readRect(childNode);
                }
                else
                {
                    Log.w(decoder.getClass().getName(), "Unsupported codec for floating idea " + nodeCodec
                            + ": " + childNode.getNodeName());
                }
                childNode = childNode.getNextSibling();
            }

            // decode the properties.
            FloatingIdea floatingIdea = new FloatingIdea(GeometryXml.getId(floatingElement));
            floatingIdea.setProperties(ideaProperties);
            floatingIdea.setBounds(boundingRect);
            String style = GeometryXml.getStyle(floatingElement);
            // Missing style keys fall back to black text, size 18, font style 0 and the Serif
            // family.
            int fontColor = BranchBounds.getColor(style, "fontColor", Color.BLACK);
            int fontSize = BranchBounds.getInt(style, "fontSize", 18);
            int fontStyle = BranchBounds.getInt(style, "fontStyle", 0);
            floatingIdea.setFontColor(fontColor);
            floatingIdea.setFontSize(fontSize);
            floatingIdea.setFontFamily(BranchBounds.getString(style, "fontFamily", "Serif"));
            floatingIdea.setFontStyle(fontStyle);

            // checks for image filename and path - otherwise just the styling
            String shapeType = BranchBounds.getString(style, "shape", "rectangle");
            // An image path is set only when the style's image value has no ".." segment, and it
            // is prefixed with CodecRegistry.getLastVersion().
            if (shapeType.equalsIgnoreCase("image"))
            {
                String imageAttr = BranchBounds.getString(style, "image");
                if (hasNoParentSegment(imageAttr))
                {
                    String imagePath = CodecRegistry.getLastVersion() + File.separator + imageAttr;
                    floatingIdea.setImagePath(imagePath);
                }
            }
            floatingIdea.setNote(style);
            // Ideas map to their own id, so relationships and images that name the idea resolve
            // through decodedIds.
            this.decodedIds.put(floatingIdea.getId(), floatingIdea.getId());
            map.addIdea(floatingIdea);

            // parse branches for the floating idea
            Iterator keySet = idMap.keySet().iterator();
            // This relies on decode having filled idMap with every branch's source before calling
            // this method.
            while (keySet.hasNext())
            {
                String key = (String) keySet.next(); //current branch id
                String parentId = (String) idMap.get(key);
                if (parentId.matches(floatingIdea.getId()))
                {
                    Node branchEle = (Node) branchNodes.get(key); //top level branch node
                    this.decodeBranch(map, floatingIdea, branchEle);
                }
            }
        }
    }

    /**
     * Uses the same rule as in ImageCodec: it returns false only when a slash- or
     * backslash-separated segment trims to "..", and null returns true.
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

    /**
     * A branch is stored as two cells: the branch element, whose target names a box cell in
     * otherNodes, and that box cell, which holds the label geometry and style. This method merges
     * both into one Branch, adds it under parent, and recurses into branches whose source is the
     * box cell.
     */
    private void decodeBranch(MindMap map, MapElement parent, Node branchElement)
    {
        String branchId = GeometryXml.getTarget(branchElement); //get target id integer ref
        Node firstChildNode = (Node) otherNodes.get(branchId);
        Codec nodeCodec = CodecRegistry.codecFor(branchElement.getNodeName());
        if (nodeCodec instanceof BranchCodec)
        {
            CellProperties branchProperties = null;
            BranchCodec decoder = (BranchCodec) nodeCodec;
            List branchPoints = new ArrayList();
            // Points come from the branch element's geometry; properties read here are replaced by
            // the box cell's properties if it has any.
            Node childNode = branchElement.getFirstChild();

            // get branch properties elements.
            while (childNode != null)
            {
                nodeCodec = CodecRegistry.codecFor(childNode.getNodeName());
                if (nodeCodec instanceof PropertiesCodec)
                {
                    branchProperties = PropertiesCodec.decode(childNode);
                }
                else if (GeometryXml.isGeometry(childNode))
                {
                    branchPoints = GeometryXml.readPoints(childNode);
                }
                else
                {
                    Log.w(decoder.getClass().getName(), "Unsupported codec for branch " + nodeCodec
                            + ": " + childNode.getNodeName());
                }
                childNode = childNode.getNextSibling();
            }

            // The box cell's rectangle gives the label bounds used for the attachment point below.
            childNode = firstChildNode.getFirstChild();
            RectF boxBounds = null;
            PointF branchAttachmentPoint = null;
            while (childNode != null)
            {
                nodeCodec = CodecRegistry.codecFor(childNode.getNodeName());
                if (nodeCodec instanceof PropertiesCodec)
                {
                    branchProperties = PropertiesCodec.decode(childNode);
                }
                else if (GeometryXml.isGeometry(childNode))
                {
                    boxBounds = GeometryXml.readRect(childNode);
                }
                else
                {
                    Log.w(decoder.getClass().getName(), "Unsupported codec for branch " + nodeCodec
                            + ": " + childNode.getNodeName());
                }
                childNode = childNode.getNextSibling();
            }
            // Only box cells named branchBox or mmBranchBoxCell make a boxed branch; with any
            // other box cell, the branch is positioned at the box's top-left corner.
            boolean isBranchBox = firstChildNode.getNodeName().equalsIgnoreCase("branchBox")
                    || firstChildNode.getNodeName().equalsIgnoreCase("mmBranchBoxCell");
            String style;

            // decode the properties.
            Branch branch = new Branch(GeometryXml.getId(branchElement));
            branch.setProperties(branchProperties);
            branch.setPoints((List) branchPoints);
            if (isBranchBox)
            {
                // unpack the points from the bounding rectangle.
                branch.setBoxed(true);
                branch.setBounds(boxBounds);

                // calculate the attachment point.
                float halfWidth;
                if (parent instanceof FloatingIdea)
                {
                    FloatingIdea idea = (FloatingIdea) parent;
                    halfWidth = idea.getBounds().centerX();
                }
                else
                {
                    Branch parentBranch = (Branch) parent;
                    halfWidth = parentBranch.getPosition().x;
                }
                // A boxed branch attaches on the box side facing away from its parent. For
                // example, a box with left=100 and right=200 (center 150) under a parent at x=120
                // attaches at (200, centerY), while a parent at x=180 gives (100, centerY).
                if (boxBounds.centerX() > halfWidth)
                {
                    branchAttachmentPoint = new PointF(boxBounds.right, boxBounds.centerY());
                }
                else
                {
                    branchAttachmentPoint = new PointF(boxBounds.left, boxBounds.centerY());
                }
            }
            else
            {
                branchAttachmentPoint = new PointF(boxBounds.left, boxBounds.top);
            }
            branch.setPosition(branchAttachmentPoint);
            // collapsedBranch defaults to false and visible defaults to true when absent; when
            // present, either attribute is true only for the value "1".
            branch.setCollapsed(branchElement.getAttributes().getNamedItem("collapsedBranch") == null ? false
                    : "1".equalsIgnoreCase(branchElement.getAttributes().getNamedItem("collapsedBranch").getNodeValue()));
            branch.setVisible(branchElement.getAttributes().getNamedItem("visible") == null ? true
                    : "1".equalsIgnoreCase(branchElement.getAttributes().getNamedItem("visible").getNodeValue()));
            // A boxed branch reads its appearance from the box cell and keeps the branch element's
            // style as its note; an unboxed branch uses its own style for both.
            if (isBranchBox)
            {
                style = GeometryXml.getStyle(firstChildNode);
                branch.setBoxStyle(style);
                branch.setNote(GeometryXml.getStyle(branchElement));
            }
            else
            {
                style = GeometryXml.getStyle(branchElement);
                branch.setNote(style);
            }
            // lastly, look at the style of the branch box. if no style is specified, set it to a default style.
            int strokeColour = BranchBounds.getColor(style, "strokeColor", PaintDefaults.highlightColor);
            int fontColour = BranchBounds.getColor(style, "fontColor", Color.BLACK);
            int fontSize = BranchBounds.getInt(style, "fontSize", 18);
            int fontStyle = BranchBounds.getInt(style, "fontStyle", 0);
            String fontAlignment = BranchBounds.getString(style, "branchLabelAlign", "alignLabelEnd");

            branch.setStrokeColor(strokeColour);
            branch.setFontColor(fontColour);
            branch.setFontSize(fontSize);
            branch.setFontStyle(fontStyle);
            branch.setLabelAlignment(fontAlignment);
            //map the custom ids to new application ones
            decodedIds.put(GeometryXml.getTarget(branchElement), branch.getId());
            // The box cell id was mapped to the new branch's id just before adding it, so
            // relationships and images that name the box resolve to this branch.
            map.addBranch(parent, branch);

            // Recursively parse descendant branches.
            Iterator keySet = idMap.keySet().iterator();
            // Children are the branches whose source matches the box cell's id, not the branch
            // element's id.
            while (keySet.hasNext())
            {
                String key = (String) keySet.next(); //current branch id, target
                String parentId = (String) idMap.get(key);
                if (parentId.matches(GeometryXml.getId(firstChildNode)))
                {
                    Node branchEle = (Node) branchNodes.get(key); //top level branch node
                    this.decodeBranch(map, branch, branchEle);
                }
            }
        }
    }
}
