package com.callavo.imindmap.model;

import android.graphics.PointF;
import android.util.Log;

import com.callavo.imindmap.model.state.ModelElement;

import java.util.List;

/**
 * A link between two map elements. Every setter calls saveState first, so each change can be
 * undone.
 */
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

    public final void setPoints(List thePoints) {
        saveState();
        ((RelationshipData) getElement()).points = thePoints;
    }

    public final void setStartPosition(int theLineStartConnPosition) {
        saveState();
        ((RelationshipData) getElement()).startPosition = theLineStartConnPosition;
    }

    public final void setEndPosition(int theLineEndConnPosition) {
        saveState();
        ((RelationshipData) getElement()).endPosition = theLineEndConnPosition;
    }

    public final void setLabel(String theLabel) {
        saveState();
        ((RelationshipData) getElement()).label = theLabel;
    }

    public final void setLineWidth(int theLineWidth) {
        saveState();
        ((RelationshipData) getElement()).lineWidth = theLineWidth;
    }

    public final void setStartLabel(String theLineStartLabel) {
        saveState();
        ((RelationshipData) getElement()).startLabel = theLineStartLabel;
    }

    public final void setLineStyle(int theLineStyle) {
        saveState();
        ((RelationshipData) getElement()).lineStyle = theLineStyle;
    }

    public final void setEndLabel(String theLineEndLabel) {
        saveState();
        ((RelationshipData) getElement()).endLabel = theLineEndLabel;
    }

    public final void setArrowed(boolean theArrowed) {
        saveState();
        ((RelationshipData) getElement()).arrowed = theArrowed;
    }

    public final void setDashed(boolean theIsDashed) {
        saveState();
        ((RelationshipData) getElement()).dashed = theIsDashed;
    }

    @Override
    public final ModelElement copy() {
        RelationshipData result = null;
        try {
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

    public final List<PointF> getPoints() {
        return ((RelationshipData) getElement()).points;
    }

    public final int getStartPosition() {
        return ((RelationshipData) getElement()).startPosition;
    }

    public final int getEndPosition() {
        return ((RelationshipData) getElement()).endPosition;
    }

    public final String getLabel() {
        return ((RelationshipData) getElement()).label;
    }

    public final int getLineWidth() {
        return ((RelationshipData) getElement()).lineWidth;
    }

    public final String getStartLabel() {
        return ((RelationshipData) getElement()).startLabel;
    }

    public final int getLineStyle() {
        return ((RelationshipData) getElement()).lineStyle;
    }

    public final String getEndLabel() {
        return ((RelationshipData) getElement()).endLabel;
    }

    public final boolean isDashed() {
        return ((RelationshipData) getElement()).dashed;
    }

    public final boolean isArrowed() {
        return ((RelationshipData) getElement()).arrowed;
    }
}
