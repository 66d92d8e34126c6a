/*
 * Holds a freely placed idea on the map as an undoable node. Every field lives in a
 * FloatingIdeaData element, reached through data(), and each setter and list mutator calls
 * saveState() before it changes that element. The main branches and relationships sit in two lists
 * that the constructors create. Layout results are kept outside the element, so copy() and the
 * undo history never carry them.
 */
package com.callavo.imindmap.model;

import android.graphics.RectF;
import android.util.Log;

import com.callavo.imindmap.model.state.ModelElement;

import java.util.ArrayList;
import java.util.List;

/**
 * An idea placed freely on the map (the central idea is one); main branches grow from it.
 */
public class FloatingIdea extends UndoableNode {

    /**
     * Held apart from the element, so saveState() and copy() leave it untouched; it is marked
     * transient, which also keeps it out of Java serialization.
     */
    private final transient NodeLayout layoutInfo = new NodeLayout(this);

    public FloatingIdea() {
        super();
        setElement(new FloatingIdeaData(this));
        // Runs after setElement, because data() casts whatever getElement() returns; before that
        // call there is no FloatingIdeaData to cast.
        initLists();
    }

    public FloatingIdea(String id) {
        super();
        setElement(new FloatingIdeaData(this, id));
        initLists();
    }

    private void initLists() {
        data().branches = new ArrayList();
        data().relationships = new ArrayList();
    }

    private FloatingIdeaData data() {
        return (FloatingIdeaData) getElement();
    }

    public final List<Branch> getBranches() {
        // Returns the element's own list, so additions made through it do not go through
        // saveState().
        return data().branches;
    }

    public final void addBranch(Branch branch) {
        // saveState() runs before the list changes, so the saved state holds the branch list as it
        // was without this branch.
        saveState();
        data().branches.add(branch);
    }

    public final void removeBranch(Branch branch) {
        saveState();
        data().branches.remove(branch);
    }

    /**
     * Appends the idea's main branches to the list.
     */
    public final void collectBranches(List theList) {
        theList.addAll(data().branches);
    }

    /**
     * The main branches and all their descendants.
     */
    public final List<Branch> getAllBranches() {
        // Each main branch is followed by its descendants: with main branches A (descendants A1,
        // A2) and B, the result is A, A1, A2, B, in the order getAllDescendants returns them.
        List<Branch> result = new ArrayList<Branch>();
        for (Branch branch : getBranches()) {
            result.add(branch);
            result.addAll(branch.getAllDescendants());
        }
        return result;
    }

    public final List<Relationship> getRelationships() {
        return data().relationships;
    }

    public final void addRelationship(Relationship relationship) {
        saveState();
        data().relationships.add(relationship);
    }

    public final void removeRelationship(Relationship relationship) {
        saveState();
        data().relationships.remove(relationship);
    }

    public final RectF getBounds() {
        return data().bounds;
    }

    public final void setBounds(RectF bounds) {
        saveState();
        data().bounds = bounds;
    }

    /**
     * The style string read with the idea, kept as its note.
     */
    public final String getStyleString() {
        return getNote();
    }

    public final int getFontColor() {
        return data().colour;
    }

    public final void setFontColor(int colour) {
        saveState();
        data().colour = colour;
    }

    public final String getFontFamily() {
        return data().fontFamily;
    }

    public final void setFontFamily(String fontFamily) {
        saveState();
        data().fontFamily = fontFamily;
    }

    public final int getFontSize() {
        return data().fontSize;
    }

    public final void setFontSize(int fontSize) {
        saveState();
        data().fontSize = fontSize;
    }

    public final int getFontStyle() {
        return data().fontStyle;
    }

    public final void setFontStyle(int fontStyle) {
        saveState();
        data().fontStyle = fontStyle;
    }

    /**
     * Path of the picture shown as the idea, or null.
     */
    public final String getImagePath() {
        return data().imagePath;
    }

    public final void setImagePath(String imagePath) {
        saveState();
        data().imagePath = imagePath;
    }

    /**
     * Where the layout placed the idea; not part of the undo history.
     */
    public final NodeLayout getLayoutInfo() {
        return layoutInfo;
    }

    @Override
    public final ModelElement copy() {
        FloatingIdeaData result = null;
        try {
            // The clone gets its own properties copy and new lists. Those lists hold the same
            // Branch and Relationship objects, so later add or remove calls on this idea leave the
            // copy's lists as they were.
            result = (FloatingIdeaData) getElement().clone();
            result.setProperties(data().getProperties().copy());
            result.branches = new ArrayList(data().branches);
            result.relationships = new ArrayList(data().relationships);
        } catch (CloneNotSupportedException e) {
            // The exception is only logged, and result stays null, so callers receive null from
            // copy().
            Log.d(getClass().getName(), "Failed to clone FloatingIdea " + e);
        }
        return result;
    }
}
