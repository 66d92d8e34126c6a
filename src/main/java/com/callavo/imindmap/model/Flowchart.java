/*
 * A flowchart model node whose bounds rectangle, style string and list of linked relationships all
 * live in a FlowchartData element; every setter and link change first calls the inherited
 * saveState and only then changes that element, and copy hands back a clone that gets its own
 * properties and its own link list.
 */
package com.callavo.imindmap.model;

import android.graphics.RectF;
import android.util.Log;

import com.callavo.imindmap.model.state.ModelElement;

import java.util.ArrayList;

/**
 * A flowchart cell, kept with its style as read; relationships may link to it.
 */
public class Flowchart extends UndoableNode {

    public Flowchart() {
        super();
        setElement(new FlowchartData(this));
        // Each constructor gives the node a fresh, empty list, so addRelationship and
        // removeRelationship never meet a null list.
        data().links = new ArrayList();
    }

    public Flowchart(String id) {
        super();
        setElement(new FlowchartData(this, id));
        data().links = new ArrayList();
    }

    /**
     * The cast relies on the element still being the FlowchartData that a constructor set.
     */
    private FlowchartData data() {
        return (FlowchartData) getElement();
    }

    public final void addRelationship(Relationship relationship) {
        saveState();
        data().links.add(relationship);
    }

    public final void removeRelationship(Relationship relationship) {
        saveState();
        // An absent relationship leaves the list unchanged, but saveState has already run by then.
        data().links.remove(relationship);
    }

    public final RectF getBounds() {
        return data().bounds;
    }

    public final void setBounds(RectF bounds) {
        saveState();
        data().bounds = bounds;
    }

    public final String getStyleString() {
        return data().styleString;
    }

    public final void setStyleString(String styleString) {
        saveState();
        data().styleString = styleString;
    }

    @Override
    public final ModelElement copy() {
        // The clone is shallow, so its properties and link list are replaced below; the
        // Relationship objects in the list stay shared.
        FlowchartData result = null;
        try {
            result = (FlowchartData) getElement().clone();
            result.setProperties(data().getProperties().copy());
            result.links = new ArrayList(data().links);
        } catch (CloneNotSupportedException e) {
            Log.d(getClass().getName(), "Failed to clone Flowchart " + e);
        }
        // This is null when cloning fails, after the failure is logged.
        return result;
    }
}
