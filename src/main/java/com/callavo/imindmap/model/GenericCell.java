package com.callavo.imindmap.model;

import android.util.Log;

import com.callavo.imindmap.model.state.ModelElement;

import org.w3c.dom.Node;

/**
 * A cell of the map file that the app does not model; its XML node is kept and written back as
 * it was.
 */
public class GenericCell extends UndoableNode {

    public GenericCell() {
        super();
        setElement(new GenericCellData(this));
    }

    public GenericCell(String id) {
        super();
        setElement(new GenericCellData(this, id));
    }

    /**
     * The XML node as read, written back unchanged.
     */
    public final Node getNode() {
        return ((GenericCellData) getElement()).node;
    }

    public final void setNode(Node node) {
        // saveState comes before the change so that undo restores the old node.
        saveState();
        ((GenericCellData) getElement()).node = node;
    }

    @Override
    public final ModelElement copy() {
        GenericCellData result = null;
        try {
            result = (GenericCellData) getElement().clone();
            // The copy gets its own properties.
            result.setProperties(getElement().getProperties().copy());
        } catch (CloneNotSupportedException e) {
            Log.d(getClass().getName(), "Failed to clone GenericCell " + e);
        }
        // null if cloning fails; the failure is only logged.
        return result;
    }
}
