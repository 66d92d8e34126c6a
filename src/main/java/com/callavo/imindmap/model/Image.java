package com.callavo.imindmap.model;

import android.graphics.PointF;
import android.graphics.RectF;
import android.util.Log;

import com.callavo.imindmap.model.state.ModelElement;

/**
 * A picture on the map, either free or attached to a branch (its parent). On a branch, the
 * bounds' left and top are the fraction along the branch and the distance from it.
 */
public class Image extends UndoableNode {

    public Image() {
        super();
        setElement(new ImageData(this));
        // The offset starts at (0, 0) rather than null.
        data().offset = new PointF();
    }

    public Image(String id) {
        super();
        setElement(new ImageData(this, id));
        data().offset = new PointF();
    }

    private ImageData data() {
        return (ImageData) getElement();
    }

    public final RectF getBounds() {
        return data().bounds;
    }

    public final void setBounds(RectF bounds) {
        // saveState comes before each change so that undo restores the old value.
        saveState();
        data().bounds = bounds;
    }

    public final PointF getOffset() {
        return data().offset;
    }

    public final void setOffset(PointF offset) {
        saveState();
        data().offset = offset;
    }

    public final String getImagePath() {
        return data().path;
    }

    public final void setImagePath(String path) {
        saveState();
        data().path = path;
    }

    @Override
    public final ModelElement copy() {
        ImageData result = null;
        try {
            result = (ImageData) getElement().clone();
            // The copy gets its own properties.
            result.setProperties(data().getProperties().copy());
        } catch (CloneNotSupportedException e) {
            Log.d(getClass().getName(), "Failed to clone Image " + e);
        }
        // null if cloning fails; the failure is only logged.
        return result;
    }
}
