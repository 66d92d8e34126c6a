/*
 * Keeps the map's elements in eight lists held by its MindMapState, and keeps those lists in step
 * with the links stored on the elements themselves. Each add method calls saveState first, wires
 * the new node to the map's listeners and appends it. Where the new node links other nodes (a
 * branch to its parent, a relationship to its ends, an image to its branch, a boundary to its
 * branches), those nodes are updated too, mostly inside their own beginTransaction/endTransaction
 * pair. removeElement finds a node by id and undoes the same links, cascading to descendant
 * branches and to the images, relationships and boundaries they carry. copy builds a state whose
 * lists are new but hold the same element objects.
 */
package com.callavo.imindmap.model;

import android.graphics.PointF;
import android.util.Log;

import com.callavo.imindmap.data.ParamListener;
import com.callavo.imindmap.model.state.ModelElement;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The map is itself an UndoableNode whose lists live in the MindMapState set by the constructors;
 * every accessor casts getElement() back to that type, so the element must stay a MindMapState.
 */
public class MindMap extends UndoableNode {

    /**
     * Both constructors must set the state before initLists, because initLists writes its lists
     * into that state.
     */
    public MindMap() {
        super();
        setElement(new MindMapState(this));
        initLists();
    }

    /**
     * The id is handed to MindMapState; findElement and removeElement later compare it, ignoring
     * case, against the id they are given.
     */
    public MindMap(String id) {
        super();
        setElement(new MindMapState(this, id));
        initLists();
    }

    /**
     * Gives each of the eight lists a fresh empty ArrayList, replacing whatever the new state
     * held; every add, remove and lookup below relies on none of them being null.
     */
    private void initLists() {
        ((MindMapState) getElement()).branches = new ArrayList();
        ((MindMapState) getElement()).floatingIdeas = new ArrayList();
        ((MindMapState) getElement()).relationships = new ArrayList();
        ((MindMapState) getElement()).texts = new ArrayList();
        ((MindMapState) getElement()).images = new ArrayList();
        ((MindMapState) getElement()).boundaries = new ArrayList();
        ((MindMapState) getElement()).cells = new ArrayList();
        ((MindMapState) getElement()).flowcharts = new ArrayList();
    }

    /**
     * Returns the state's own list, not a copy. It holds every branch added through addBranch, at
     * any depth and under any idea, in one flat list. Callers that change it directly skip the
     * saveState call and the listener wiring that the add methods perform.
     */
    public final List<Branch> getBranches() {
        return ((MindMapState) getElement()).branches;
    }

    public final void addBranch(MapElement parent, Branch b) {
        saveState();
        b.setParent(parent);
        b.clearHistory();
        initElement(b);
        // Only an idea or a branch is accepted as parent. The parent's own list is changed
        // directly here, without the beginTransaction bracket that addRelationship and addImage
        // put around their updates.
        if (parent instanceof FloatingIdea) {
            ((FloatingIdea) parent).addBranch(b);
        } else if (parent instanceof Branch) {
            ((Branch) parent).addChild(b);
        } else {
            // By the time this throws, saveState, setParent, clearHistory and initElement have
            // already run on the branch, but neither the parent nor the map's branch list holds
            // it.
            throw new IllegalArgumentException("Branch parent must be Idea or branch");
        }
        ((MindMapState) getElement()).branches.add(b);
    }

    /**
     * This is the live list of ideas. Branches hanging from an idea are kept in the branch list,
     * not here.
     */
    public final List<FloatingIdea> getIdeas() {
        return ((MindMapState) getElement()).floatingIdeas;
    }

    /**
     * Adds an idea without linking it to anything. clearHistory and initElement run before the
     * append, so the idea already has the map's listeners when it enters the list.
     */
    public final void addIdea(FloatingIdea theIdea) {
        saveState();
        theIdea.clearHistory();
        initElement(theIdea);
        ((MindMapState) getElement()).floatingIdeas.add(theIdea);
    }

    /**
     * Registers the relationship at both of its ends, then in the map's list. Each end is told
     * through addRelationship inside its own transaction, but only when that end is a Branch,
     * FloatingIdea or Flowchart. An end of any other type, or a null end, gets no call, yet the
     * relationship is still appended to the map.
     */
    public final void addRelationship(Relationship theRelationship) {
        saveState();
        if (theRelationship.getSource() instanceof Branch) {
            ((Branch) theRelationship.getSource()).beginTransaction();
            ((Branch) theRelationship.getSource()).addRelationship(theRelationship);
            ((Branch) theRelationship.getSource()).endTransaction();
        } else if (theRelationship.getSource() instanceof FloatingIdea) {
            ((FloatingIdea) theRelationship.getSource()).beginTransaction();
            ((FloatingIdea) theRelationship.getSource()).addRelationship(theRelationship);
            ((FloatingIdea) theRelationship.getSource()).endTransaction();
        } else if (theRelationship.getSource() instanceof Flowchart) {
            ((Flowchart) theRelationship.getSource()).beginTransaction();
            ((Flowchart) theRelationship.getSource()).addRelationship(theRelationship);
            ((Flowchart) theRelationship.getSource()).endTransaction();
        }
        // The target is handled separately from the source. A relationship whose source and target
        // are the same node therefore calls addRelationship on that node twice.
        if (theRelationship.getTarget() instanceof Branch) {
            ((Branch) theRelationship.getTarget()).beginTransaction();
            ((Branch) theRelationship.getTarget()).addRelationship(theRelationship);
            ((Branch) theRelationship.getTarget()).endTransaction();
        } else if (theRelationship.getTarget() instanceof FloatingIdea) {
            ((FloatingIdea) theRelationship.getTarget()).beginTransaction();
            ((FloatingIdea) theRelationship.getTarget()).addRelationship(theRelationship);
            ((FloatingIdea) theRelationship.getTarget()).endTransaction();
        } else if (theRelationship.getTarget() instanceof Flowchart) {
            ((Flowchart) theRelationship.getTarget()).beginTransaction();
            ((Flowchart) theRelationship.getTarget()).addRelationship(theRelationship);
            ((Flowchart) theRelationship.getTarget()).endTransaction();
        }
        theRelationship.clearHistory();
        initElement(theRelationship);
        ((MindMapState) getElement()).relationships.add(theRelationship);
    }

    /**
     * Builds a new list on each call, keeping only the relationships where neither end is a
     * Flowchart. Example: of A→B, A→F and F→C, with F a flowchart, only A→B is returned, and the
     * map's own list is left unchanged.
     */
    public final List<Relationship> getNonFlowchartRelationships() {
        List relationships = new ArrayList();
        for (Iterator iterator = ((MindMapState) getElement()).relationships.iterator();
             iterator.hasNext(); ) {
            Relationship theRelationship = (Relationship) iterator.next();
            if (!(theRelationship.getSource() instanceof Flowchart) &&
                    !(theRelationship.getTarget() instanceof Flowchart)) {
                relationships.add(theRelationship);
            }
        }
        return relationships;
    }

    /**
     * Unlike getNonFlowchartRelationships, this returns the live list, including relationships
     * that touch flowcharts.
     */
    public final List getRelationships() {
        return ((MindMapState) getElement()).relationships;
    }

    /**
     * Texts are stored without links to other elements, so adding one only changes the text list.
     */
    public final void addText(FloatingText theText) {
        saveState();
        theText.clearHistory();
        initElement(theText);
        ((MindMapState) getElement()).texts.add(theText);
    }

    public final List<FloatingText> getTexts() {
        return ((MindMapState) getElement()).texts;
    }

    /**
     * Images are only attached to a parent when that parent is a Branch.
     */
    public final void addImage(Image theImage) {
        saveState();
        // The image's parent must be set before this call, since getParent alone decides whether a
        // branch is updated. An image whose parent is of another type, or missing, is still
        // appended to the map's list.
        if (theImage.getParent() instanceof Branch) {
            ((Branch) theImage.getParent()).beginTransaction();
            ((Branch) theImage.getParent()).addImage(theImage);
            ((Branch) theImage.getParent()).endTransaction();
        }
        theImage.clearHistory();
        initElement(theImage);
        ((MindMapState) getElement()).images.add(theImage);
    }

    public final List<Image> getImages() {
        return ((MindMapState) getElement()).images;
    }

    /**
     * Each enclosed branch gets a back-reference to the boundary.
     */
    public final void addBoundary(Boundary theBoundary) {
        saveState();
        // The boundary's branch list must already hold the enclosed branches. A branch added to it
        // after this call gets no back-reference from here.
        for (Iterator iterator = theBoundary.getBranches().iterator(); iterator.hasNext(); ) {
            Branch theBranch = (Branch) iterator.next();
            theBranch.beginTransaction();
            theBranch.addBoundary(theBoundary);
            theBranch.endTransaction();
        }
        theBoundary.clearHistory();
        initElement(theBoundary);
        ((MindMapState) getElement()).boundaries.add(theBoundary);
    }

    public final List<Boundary> getBoundaries() {
        return ((MindMapState) getElement()).boundaries;
    }

    /**
     * Flowcharts, like cells, are appended without touching any other element. Relationships that
     * end at a flowchart are linked through addRelationship.
     */
    public final void addFlowchart(Flowchart theFlowchart) {
        saveState();
        theFlowchart.clearHistory();
        initElement(theFlowchart);
        ((MindMapState) getElement()).flowcharts.add(theFlowchart);
    }

    public final List getFlowcharts() {
        return ((MindMapState) getElement()).flowcharts;
    }

    public final void addCell(GenericCell theCell) {
        saveState();
        theCell.clearHistory();
        initElement(theCell);
        ((MindMapState) getElement()).cells.add(theCell);
    }

    /**
     * Cells are stored here, but neither findElement nor removeElement looks in this list.
     */
    public final List getCells() {
        return ((MindMapState) getElement()).cells;
    }

    // Elements are matched by their id, ignoring case.
    public final UndoableNode findElement(String id) {
        // The id must be non-null, since equalsIgnoreCase is called on it. The map's own id is
        // checked first, then the lists in a fixed order (branches, ideas, texts, relationships,
        // boundaries, images, flowcharts), and the first match wins. Example: if branch "b1" and
        // idea "B1" both exist, findElement("B1") returns the branch.
        if (id.equalsIgnoreCase(getId())) {
            return this;
        } else {
            for (Iterator iterator = ((MindMapState) getElement()).branches.iterator();
                 iterator.hasNext(); ) {
                Branch theBranch = (Branch) iterator.next();
                if (id.equalsIgnoreCase(theBranch.getId())) {
                    return theBranch;
                }
            }

            for (Iterator iterator1 = ((MindMapState) getElement()).floatingIdeas.iterator();
                 iterator1.hasNext(); ) {
                FloatingIdea theIdea = (FloatingIdea) iterator1.next();
                if (id.equalsIgnoreCase(theIdea.getId())) {
                    return theIdea;
                }
            }

            for (Iterator iterator2 = ((MindMapState) getElement()).texts.iterator();
                 iterator2.hasNext(); ) {
                FloatingText theText = (FloatingText) iterator2.next();
                if (id.equalsIgnoreCase(theText.getId())) {
                    return theText;
                }
            }

            for (Iterator iterator3 = ((MindMapState) getElement()).relationships.iterator();
                 iterator3.hasNext(); ) {
                Relationship theRelationship = (Relationship) iterator3.next();
                if (id.equalsIgnoreCase(theRelationship.getId())) {
                    return theRelationship;
                }
            }

            for (Iterator iterator4 = ((MindMapState) getElement()).boundaries.iterator();
                 iterator4.hasNext(); ) {
                Boundary theBoundary = (Boundary) iterator4.next();
                if (id.equalsIgnoreCase(theBoundary.getId())) {
                    return theBoundary;
                }
            }

            for (Iterator iterator6 = ((MindMapState) getElement()).images.iterator();
                 iterator6.hasNext(); ) {
                Image theImage = (Image) iterator6.next();
                if (id.equalsIgnoreCase(theImage.getId())) {
                    return theImage;
                }
            }

            for (Iterator iterator5 = ((MindMapState) getElement()).flowcharts.iterator();
                 iterator5.hasNext(); ) {
                Flowchart theFlowchart = (Flowchart) iterator5.next();
                if (id.equalsIgnoreCase(theFlowchart.getId())) {
                    return theFlowchart;
                }
            }
        }

        // Reached when nothing matches, which includes any id held only by a cell.
        return null;
    }

    /**
     * Fills the list through the element's own collectBranches. An object that is neither an idea
     * nor a branch, null included, leaves the list as it was.
     */
    public static void collectChildBranches(Object o, List theList) {
        if (o instanceof FloatingIdea)
            ((FloatingIdea) o).collectBranches(theList);
        else if (o instanceof Branch)
            ((Branch) o).collectBranches(theList);
    }

    // Removes the first element whose id matches, ignoring case.
    public final void removeElement(MapElement element) {
        // The element and its id must be non-null. Nothing happens when the id equals the map's
        // own id, or when it matches no branch, idea, text, relationship, image or boundary;
        // flowcharts and cells are not searched. Each case below calls saveState only once a match
        // is found.
        String id = element.getId();
        if (!id.equalsIgnoreCase(getId())) {
            for (Iterator iterator = ((MindMapState) getElement()).branches.iterator();
                 iterator.hasNext(); ) {
                Branch theBranch = (Branch) iterator.next();
                if (id.equalsIgnoreCase(theBranch.getId())) {
                    // The branch is detached from its parent inside the parent's transaction. The
                    // parent must be an UndoableNode or the cast fails, and a parent that is
                    // neither an idea nor a branch gets only an empty transaction.
                    saveState();
                    ((UndoableNode) theBranch.getParent()).beginTransaction();
                    if (theBranch.getParent() instanceof FloatingIdea)
                        ((FloatingIdea) theBranch.getParent()).removeBranch(theBranch);
                    else if (theBranch.getParent() instanceof Branch)
                        ((Branch) theBranch.getParent()).removeChild(theBranch);
                    ((UndoableNode) theBranch.getParent()).endTransaction();
                    // Every descendant also goes through removeBranch, so images, relationships
                    // and boundaries anywhere in the subtree leave the map's lists. Example:
                    // removing B with child C and grandchild D calls removeBranch for each entry
                    // of B's getAllDescendants, then for B itself, each call inside a map
                    // transaction.
                    for (Iterator iterator1 = theBranch.getAllDescendants().iterator(); iterator1.hasNext(); ) {
                        Branch child = (Branch) iterator1.next();
                        beginTransaction();
                        removeBranch(child);
                        endTransaction();
                    }

                    beginTransaction();
                    removeBranch(theBranch);
                    endTransaction();
                    // Returning at once matters here: removeBranch has taken entries out of the
                    // branch list whose iterator this loop still holds.
                    return;
                }
            }

            for (Iterator iterator2 = ((MindMapState) getElement()).floatingIdeas.iterator();
                 iterator2.hasNext(); ) {

                FloatingIdea theIdea = (FloatingIdea) iterator2.next();
                if (id.equalsIgnoreCase(theIdea.getId())) {
                    // The idea leaves the idea list, and every relationship touching it leaves the
                    // map's list, all inside one map transaction.
                    saveState();
                    beginTransaction();
                    ((MindMapState) getElement()).floatingIdeas.remove(theIdea);
                    // Iterates over a copy because matching relationships are removed from the
                    // live list inside the loop. Only the opposite end gets removeRelationship;
                    // the idea's own relationship list is not changed.
                    for (Iterator iterator9 = new ArrayList(((MindMapState) getElement()).relationships).iterator(); iterator9.hasNext(); ) {
                        Relationship theRelationship = (Relationship) iterator9.next();
                        if (theRelationship.getSource().equals(theIdea) || theRelationship.getTarget().equals(theIdea)) {
                            ((MindMapState) getElement()).relationships.remove(theRelationship);
                            Object other = theRelationship.getSource().equals(theIdea) ? theRelationship.getTarget() : theRelationship.getSource();
                            ((UndoableNode) other).beginTransaction();
                            if (other instanceof FloatingIdea)
                                ((FloatingIdea) other).removeRelationship(theRelationship);
                            else if (other instanceof Branch)
                                ((Branch) other).removeRelationship(theRelationship);
                            else if (other instanceof Flowchart)
                                ((Flowchart) other).removeRelationship(theRelationship);
                            ((UndoableNode) other).endTransaction();
                        }
                    }
                    endTransaction();
                    // Each branch the idea returns from getAllBranches is then dropped through
                    // removeBranch, inside that branch's own transaction rather than the map's.
                    // The return that follows also stops the idea loop, whose list was just
                    // changed.
                    for (Iterator iterator3 = theIdea.getAllBranches().iterator(); iterator3.hasNext(); ) {
                        Branch branch = (Branch) iterator3.next();
                        branch.beginTransaction();
                        removeBranch(branch);
                        branch.endTransaction();
                    }

                    return;
                }
            }

            // Texts carry no links, so removing one only edits the text list.
            for (Iterator iterator4 = ((MindMapState) getElement()).texts.iterator();
                 iterator4.hasNext(); ) {
                FloatingText theText = (FloatingText) iterator4.next();
                if (id.equalsIgnoreCase(theText.getId())) {
                    saveState();
                    beginTransaction();
                    ((MindMapState) getElement()).texts.remove(theText);
                    endTransaction();
                    return;
                }
            }

            for (Iterator iterator5 = ((MindMapState) getElement()).relationships.iterator();
                 iterator5.hasNext(); ) {
                Relationship theRelationship = (Relationship) iterator5.next();
                if (id.equalsIgnoreCase(theRelationship.getId())) {
                    // The relationship is detached from its source and its target, each inside its
                    // own transaction and only when that end is an idea, branch or flowchart, and
                    // only then does it leave the map's list. Both ends are cast to UndoableNode
                    // before the type checks, so each must be one.
                    saveState();
                    ((UndoableNode) theRelationship.getSource()).beginTransaction();
                    if (theRelationship.getSource() instanceof FloatingIdea)
                        ((FloatingIdea) theRelationship.getSource()).removeRelationship(theRelationship);
                    else if (theRelationship.getSource() instanceof Branch)
                        ((Branch) theRelationship.getSource()).removeRelationship(theRelationship);
                    else if (theRelationship.getSource() instanceof Flowchart)
                        ((Flowchart) theRelationship.getSource()).removeRelationship(theRelationship);
                    ((UndoableNode) theRelationship.getSource()).endTransaction();
                    ((UndoableNode) theRelationship.getTarget()).beginTransaction();
                    if (theRelationship.getTarget() instanceof FloatingIdea)
                        ((FloatingIdea) theRelationship.getTarget()).removeRelationship(theRelationship);
                    else if (theRelationship.getTarget() instanceof Branch)
                        ((Branch) theRelationship.getTarget()).removeRelationship(theRelationship);
                    else if (theRelationship.getTarget() instanceof Flowchart)
                        ((Flowchart) theRelationship.getTarget()).removeRelationship(theRelationship);
                    ((UndoableNode) theRelationship.getTarget()).endTransaction();
                    beginTransaction();
                    ((MindMapState) getElement()).relationships.remove(theRelationship);
                    endTransaction();
                    return;
                }
            }

            for (Iterator iterator8 = ((MindMapState) getElement()).images.iterator();
                 iterator8.hasNext(); ) {
                Image theImage = (Image) iterator8.next();
                if (id.equalsIgnoreCase(theImage.getId())) {
                    // The image leaves the map's list first, then its parent branch's image list.
                    // An image whose parent is not a Branch is only removed from the map.
                    saveState();
                    beginTransaction();
                    ((MindMapState) getElement()).images.remove(theImage);
                    endTransaction();
                    if (theImage.getParent() instanceof Branch) {
                        ((Branch) theImage.getParent()).beginTransaction();
                        ((Branch) theImage.getParent()).removeImage(theImage);
                        ((Branch) theImage.getParent()).endTransaction();
                    }
                    return;
                }
            }

            for (Iterator iterator6 = ((MindMapState) getElement()).boundaries.iterator();
                 iterator6.hasNext(); ) {
                Boundary theBoundary = (Boundary) iterator6.next();
                if (id.equalsIgnoreCase(theBoundary.getId())) {
                    saveState();
                    beginTransaction();
                    ((MindMapState) getElement()).boundaries.remove(theBoundary);
                    endTransaction();
                    // The boundary's branch list is still read after the boundary has left the
                    // map's list. Each of those branches drops its back-reference inside its own
                    // transaction.
                    for (Iterator iterator7 = theBoundary.getBranches().iterator(); iterator7.hasNext(); ) {
                        Branch theBranch1 = (Branch) iterator7.next();
                        theBranch1.beginTransaction();
                        theBranch1.removeBoundary(theBoundary);
                        theBranch1.endTransaction();
                    }

                    return;
                }
            }

        }
    }

    /**
     * Clears from the map's lists what this one branch carries: its images, its relationships
     * (each also detached from its other end) and its boundaries, and finally the branch itself.
     * It does not recurse; removeElement passes each descendant in separately. The branch's own
     * image, relationship and boundary lists are read here but not changed.
     */
    private void removeBranch(Branch b) {
        if (!b.getImages().isEmpty()) {
            for (Iterator iterator = b.getImages().iterator(); iterator.hasNext(); ) {
                Image theImage = (Image) iterator.next();
                ((MindMapState) getElement()).images.remove(theImage);
            }

        }
        // Example: when B is removed, B→X and X→B both tell X, and B→B tells B itself. A
        // relationship in B's list whose ends are both other nodes is removed from the map's list,
        // but neither end is told.
        if (!b.getRelationships().isEmpty()) {
            for (Iterator iterator1 = b.getRelationships().iterator(); iterator1.hasNext(); ) {
                Relationship theRelationship = (Relationship) iterator1.next();
                ((MindMapState) getElement()).relationships.remove(theRelationship);
                // Detach the relationship from the element at its other end.
                if (theRelationship.getSource().equals(b)) {
                    ((UndoableNode) theRelationship.getTarget()).beginTransaction();
                    if (theRelationship.getTarget() instanceof FloatingIdea)
                        ((FloatingIdea) theRelationship.getTarget()).removeRelationship(theRelationship);
                    else if (theRelationship.getTarget() instanceof Branch)
                        ((Branch) theRelationship.getTarget()).removeRelationship(theRelationship);
                    else if (theRelationship.getTarget() instanceof Flowchart)
                        ((Flowchart) theRelationship.getTarget()).removeRelationship(theRelationship);
                    ((UndoableNode) theRelationship.getTarget()).endTransaction();
                } else if (theRelationship.getTarget().equals(b)) {
                    ((UndoableNode) theRelationship.getSource()).beginTransaction();
                    if (theRelationship.getSource() instanceof FloatingIdea)
                        ((FloatingIdea) theRelationship.getSource()).removeRelationship(theRelationship);
                    else if (theRelationship.getSource() instanceof Branch)
                        ((Branch) theRelationship.getSource()).removeRelationship(theRelationship);
                    else if (theRelationship.getSource() instanceof Flowchart)
                        ((Flowchart) theRelationship.getSource()).removeRelationship(theRelationship);
                    ((UndoableNode) theRelationship.getSource()).endTransaction();
                }
            }

        }
        // A boundary leaves the map as soon as any branch it encloses is removed, even when other
        // enclosed branches remain.
        if (!b.getBoundaries().isEmpty()) {
            for (Iterator iterator2 = b.getBoundaries().iterator(); iterator2.hasNext(); ) {
                Boundary theBoundary = (Boundary) iterator2.next();
                ((MindMapState) getElement()).boundaries.remove(theBoundary);
            }

        }
        ((MindMapState) getElement()).branches.remove(b);
    }

    /**
     * Returns a new list of every branch below the given one, in depth-first pre-order, without
     * the branch itself. Example: B with children C (which has child E) and D gives [C, E, D].
     */
    public final List getDescendants(Branch b) {
        ArrayList allDescendants = new ArrayList();
        collectDescendants(b, allDescendants);
        return allDescendants;
    }

    /**
     * Shows the descendants of a branch being unfolded, except those under a sub-branch that stays
     * collapsed.
     */
    public final void showUnfoldedDescendants(Branch b) {
        // The given branch's own visibility is not changed. Example: A with children B (collapsed,
        // with child C) and D makes B and D visible, while C is skipped because B is collapsed.
        for (Iterator iterator = b.getChildren().iterator(); iterator.hasNext(); ) {
            Branch child = (Branch) iterator.next();
            child.setVisible(true);
            if (!child.isCollapsed()) {
                showUnfoldedDescendants(child);
            }
        }
    }

    /**
     * Example: an idea with top branches X (which has child X1) and Y yields [X, X1, Y]. Each top
     * branch comes before its own descendants, in the idea's branch order.
     */
    public final List<Branch> getIdeaBranches(FloatingIdea idea) {
        List allDescendants = new ArrayList();
        for (Iterator iterator = idea.getBranches().iterator(); iterator.hasNext(); ) {
            Branch branch = (Branch) iterator.next();
            allDescendants.add(branch);
            collectDescendants(branch, allDescendants);
        }

        return allDescendants;
    }

    /**
     * Appends each child and then that child's whole subtree before moving to the next child,
     * which gives the pre-order the public walks return. Recursion depth grows with the depth of
     * the tree.
     */
    private void collectDescendants(Branch b, List theList) {
        for (Iterator iterator = b.getChildren().iterator(); iterator.hasNext(); ) {
            Branch theBranch = (Branch) iterator.next();
            theList.add(theBranch);
            collectDescendants(theBranch, theList);
        }

    }

    /**
     * Collects the branch's children and, depth first, their descendants.
     */
    public final List getChildBranches(Branch b) {
        ArrayList allDescendants = new ArrayList();
        collectChildren(b, allDescendants);
        return allDescendants;
    }

    /**
     * Performs the same walk as collectDescendants and calls it for each child's subtree, so
     * getChildBranches and getDescendants return equal lists.
     */
    private void collectChildren(Branch b, List theList) {
        for (Iterator iterator = b.getChildren().iterator(); iterator.hasNext(); ) {
            Branch theBranch = (Branch) iterator.next();
            theList.add(theBranch);
            collectDescendants(theBranch, theList);
        }

    }

    /**
     * Moves only horizontally. Example: a branch end at (10, 5) with xOffset 3 moves to (13, 5); a
     * control point, relative to the branch's line, stays as it is.
     */
    public static void shiftBranches(List branches, float xOffset) {
        PointF newAnchorPosition;
        for (Iterator iterator = branches.iterator(); iterator.hasNext(); ) {
            Branch theBranch = (Branch) iterator.next();
            theBranch.beginTransaction();
            // A new PointF is built from the current position so that offset does not change the
            // object getPosition returned. Each branch is updated in its own transaction, and the
            // list must hold only Branch objects.
            newAnchorPosition = new PointF(theBranch.getPosition().x, theBranch.getPosition().y);
            newAnchorPosition.offset(xOffset, 0.0F);
            theBranch.setPosition(newAnchorPosition);
            theBranch.endTransaction();
        }

    }

    /**
     * Adds each listener the map has at this moment to the new node. Listeners added to the map
     * later are not passed on by this method.
     */
    private void initElement(UndoableNode n) {
        ParamListener listener;
        // The loop body only fetches the next listener; the update clause then adds it to the
        // node, so each listener is added once, right after it is read.
        for (Iterator iterator = getListeners().iterator(); iterator.hasNext(); n.addListener(listener))
            listener = (ParamListener) iterator.next();

    }

    /**
     * Returns a cloned MindMapState whose eight lists are new ArrayLists holding the same element
     * objects in the same order. Adding to or removing from the original map's lists later leaves
     * the copy's lists alone, while changes made to a shared element show in both.
     */
    @Override
    public final ModelElement copy() {
        MindMapState result;
        result = null;
        try {
            result = (MindMapState) getElement().clone();
            result.floatingIdeas = new ArrayList();
            FloatingIdea theResult;
            // As in initElement, the body reads each element and the update clause appends it to
            // the new list.
            for (Iterator iterator = ((MindMapState) getElement()).floatingIdeas.iterator();
                 iterator.hasNext(); result.floatingIdeas.add(theResult))
                theResult = (FloatingIdea) iterator.next();

            result.branches = new ArrayList();
            Branch theResult1;
            for (Iterator iterator1 = ((MindMapState) getElement()).branches.iterator();
                 iterator1.hasNext(); result.branches.add(theResult1))
                theResult1 = (Branch) iterator1.next();

            result.relationships = new ArrayList();
            Relationship theResult2;
            for (Iterator iterator2 = ((MindMapState) getElement()).relationships.iterator();
                 iterator2.hasNext(); result.relationships.add(theResult2))
                theResult2 = (Relationship) iterator2.next();

            result.texts = new ArrayList();
            FloatingText theResult3;
            for (Iterator iterator3 = ((MindMapState) getElement()).texts.iterator();
                 iterator3.hasNext(); result.texts.add(theResult3))
                theResult3 = (FloatingText) iterator3.next();

            result.images = new ArrayList();
            Image theResult4;
            for (Iterator iterator4 = ((MindMapState) getElement()).images.iterator();
                 iterator4.hasNext(); result.images.add(theResult4))
                theResult4 = (Image) iterator4.next();

            result.boundaries = new ArrayList();
            Boundary theResult5;
            for (Iterator iterator5 = ((MindMapState) getElement()).boundaries.iterator();
                 iterator5.hasNext(); result.boundaries.add(theResult5))
                theResult5 = (Boundary) iterator5.next();

            result.cells = new ArrayList();
            GenericCell theResult6;
            for (Iterator iterator6 = ((MindMapState) getElement()).cells.iterator();
                 iterator6.hasNext(); result.cells.add(theResult6))
                theResult6 = (GenericCell) iterator6.next();

            result.flowcharts = new ArrayList();
            Flowchart theResult7;
            for (Iterator iterator7 = ((MindMapState) getElement()).flowcharts.iterator();
                 iterator7.hasNext(); result.flowcharts.add(theResult7))
                theResult7 = (Flowchart) iterator7.next();

        } catch (CloneNotSupportedException e) {
            // On CloneNotSupportedException the failure is only logged at debug level and null is
            // returned, so callers must handle a null result.
            result = null;
            Log.d(getClass().getName(), "Failed to clone MindMap " + e);
        }

        return result;
    }
}
