/*
 * Keeps a boundary's drawing settings and the branches it encloses in a BoundaryData element.
 * Every setter calls saveState before it writes into that element. copy returns a separate
 * BoundaryData whose properties and branch list are not shared with this one.
 */
package com.callavo.imindmap.model;

import android.util.Log;

import com.callavo.imindmap.model.state.ModelElement;

import java.util.ArrayList;
import java.util.List;

/**
 * A boundary (cloud) drawn around the branches it encloses.
 */
public class Boundary extends UndoableNode {

    public Boundary() {
        super();
        // The element is set before data() is used, because data() casts whatever getElement
        // returns. Both constructors start with an empty branch list and a stroke width of 18.
        setElement(new BoundaryData(this));
        data().branches = new ArrayList();
        data().strokeWidth = 18.0f;
    }

    public Boundary(String id) {
        super();
        setElement(new BoundaryData(this, id));
        data().branches = new ArrayList();
        data().strokeWidth = 18.0f;
    }

    private BoundaryData data() {
        return (BoundaryData) getElement();
    }

    public final List<Branch> getBranches() {
        return data().branches;
    }

    public final void addBranch(Branch branch) {
        // saveState is called before the list changes; keep that order in any new mutator.
        saveState();
        data().branches.add(branch);
    }

    public final String getStyleString() {
        // A missing style reads as the empty string, never null.
        return data().styleString == null ? "" : data().styleString;
    }

    public final void setStyleString(String styleString) {
        saveState();
        data().styleString = styleString;
    }

    public final int getStrokeColor() {
        return data().colour;
    }

    public final void setStrokeColor(int colour) {
        saveState();
        data().colour = colour;
    }

    public final int getFillColor() {
        return data().fillColor;
    }

    public final void setFillColor(int fillColor) {
        saveState();
        data().fillColor = fillColor;
    }

    /**
     * 18 unless set, as for a boundary read without a strokeWidth.
     */
    public final float getStrokeWidth() {
        return data().strokeWidth;
    }

    public final void setStrokeWidth(float strokeWidth) {
        saveState();
        data().strokeWidth = strokeWidth;
    }

    public final int getAmplitude() {
        return data().amplitude;
    }

    public final void setAmplitude(int amplitude) {
        saveState();
        data().amplitude = amplitude;
    }

    public final int getFrequency() {
        return data().frequency;
    }

    public final void setFrequency(int frequency) {
        saveState();
        data().frequency = frequency;
    }

    public final int getPadding() {
        return data().padding;
    }

    public final void setPadding(int padding) {
        saveState();
        data().padding = padding;
    }

    /**
     * The outline's shape name, such as cloud.
     */
    public final String getShape() {
        return data().shape;
    }

    public final void setShape(String shape) {
        saveState();
        data().shape = shape;
    }

    @Override
    public final ModelElement copy() {
        BoundaryData result = null;
        try {
            // clone copies the fields, then the properties are replaced with their copy() and the
            // branch list with a new list holding the same Branch objects. Adding a branch here
            // afterwards leaves the copy's list unchanged.
            result = (BoundaryData) getElement().clone();
            result.setProperties(data().getProperties().copy());
            result.branches = new ArrayList(data().branches);
        } catch (CloneNotSupportedException e) {
            // If cloning fails, the error is logged and copy returns null.
            Log.d(getClass().getName(), "Failed to clone Boundary " + e);
        }
        return result;
    }
}
