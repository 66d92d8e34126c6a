/*
 * Wraps a RelationshipData that holds a link between two map elements, along with its bend points,
 * line and label styling and arrow flags. Each setter calls saveState before writing one field,
 * and each getter reads its field straight back. The ends are plain references: MindMap's add and
 * remove methods register the relationship with them, while this class only stores them. copy
 * clones the data, and getSourceIdea follows the source's parent chain up to an idea.
 */
package com.callavo.imindmap.model;

import android.graphics.PointF;
import android.util.Log;

import com.callavo.imindmap.model.state.ModelElement;

import java.util.List;

public class Relationship extends UndoableNode {
    public Relationship() {
        super();
        setElement(new RelationshipData(this));
    }

    public Relationship(String id) {
        super();
        setElement(new RelationshipData(this, id));
    }

    public final MapElement getSource() {
        return ((RelationshipData) getElement()).source;
    }

    public final MapElement getTarget() {
        return ((RelationshipData) getElement()).target;
    }

    public final void setSource(MapElement theSource) {
        saveState();
        ((RelationshipData) getElement()).source = theSource;
    }

    public final void setTarget(MapElement theTarget) {
        saveState();
        ((RelationshipData) getElement()).target = theTarget;
    }

    /**
     * The list is stored as given, not copied, so later changes the caller makes to it show up in
     * the relationship.
     */
    public final void setPoints(List thePoints) {
        saveState();
        ((RelationshipData) getElement()).points = thePoints;
    }

    public final void setStrokeColor(int theStrokeColor) {
        saveState();
        ((RelationshipData) getElement()).strokeColor = theStrokeColor;
    }

    public final void setFontColor(int theFontColor) {
        saveState();
        ((RelationshipData) getElement()).fontColor = theFontColor;
    }

    public final void setFontFamily(String theFontFamily) {
        saveState();
        ((RelationshipData) getElement()).fontFamily = theFontFamily;
    }

    public final void setFontSize(int theFontSize) {
        saveState();
        ((RelationshipData) getElement()).fontSize = theFontSize;
    }

    public final void setLabelAlignment(String theLabelAlignment) {
        saveState();
        ((RelationshipData) getElement()).labelAlignment = theLabelAlignment;
    }

    public final void setFontStyle(int theFontStyle) {
        saveState();
        ((RelationshipData) getElement()).fontStyle = theFontStyle;
    }

    public final void setLinePattern(String theLinePattern) {
        saveState();
        ((RelationshipData) getElement()).linePattern = theLinePattern;
    }

    public final void setStartArrow(boolean theStartArrow) {
        saveState();
        ((RelationshipData) getElement()).startArrow = theStartArrow;
    }

    public final void setEndArrow(boolean theEndArrow) {
        saveState();
        ((RelationshipData) getElement()).endArrow = theEndArrow;
    }

    @Override
    public final ModelElement copy() {
        RelationshipData result = null;
        try {
            // The clone gets a copy of the original's properties, while every other field comes
            // straight from clone. A CloneNotSupportedException is logged at debug level and turns
            // into a null result.
            result = (RelationshipData) getElement().clone();
            result.setProperties(((RelationshipData) getElement()).getProperties().copy());
        } catch (CloneNotSupportedException e) {
            result = null;
            Log.d(getClass().getName(), "Failed to clone Relationship " + e);
        }
        return result;
    }

    // Walks up from the source through parent branches to the owning idea.
    public final FloatingIdea getSourceIdea() {
        MapElement tempSrcElement;
        tempSrcElement = getSource();
        while (tempSrcElement instanceof Branch) {
            tempSrcElement = ((Branch) tempSrcElement).getParent();
        }
        if (tempSrcElement instanceof FloatingIdea) {
            return (FloatingIdea) tempSrcElement;
        } else {
            return null;
        }
    }

    /**
     * Returns the stored list itself, the same object that was passed to setPoints.
     */
    public final List<PointF> getPoints() {
        return ((RelationshipData) getElement()).points;
    }

    public final int getStrokeColor() {
        return ((RelationshipData) getElement()).strokeColor;
    }

    public final int getFontColor() {
        return ((RelationshipData) getElement()).fontColor;
    }

    public final String getFontFamily() {
        return ((RelationshipData) getElement()).fontFamily;
    }

    public final int getFontSize() {
        return ((RelationshipData) getElement()).fontSize;
    }

    public final String getLabelAlignment() {
        return ((RelationshipData) getElement()).labelAlignment;
    }

    public final int getFontStyle() {
        return ((RelationshipData) getElement()).fontStyle;
    }

    public final String getLinePattern() {
        return ((RelationshipData) getElement()).linePattern;
    }

    public final boolean hasEndArrow() {
        return ((RelationshipData) getElement()).endArrow;
    }

    public final boolean hasStartArrow() {
        return ((RelationshipData) getElement()).startArrow;
    }
}
