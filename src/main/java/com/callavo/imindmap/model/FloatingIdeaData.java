/*
 * Holds one floating idea's fields as package-private values: colour, font settings, branch and
 * relationship lists, note2, bounds, text, shape and image path. The constructors differ only in
 * passing an id to ModelElement.
 */
package com.callavo.imindmap.model;

import android.graphics.RectF;

import com.callavo.imindmap.model.state.ModelElement;

import java.util.List;

final class FloatingIdeaData extends ModelElement
{
    int colour;
    int fontSize;
    List branches;
    List relationships;
    String note2;
    RectF bounds;
    String text;
    int shape;
    String fontFamily;
    int fontStyle;
    String imagePath;
    private FloatingIdea owner;

    protected FloatingIdeaData(FloatingIdea owner)
    {
        super();
        this.owner = owner;
    }

    protected FloatingIdeaData(FloatingIdea owner, String id)
    {
        super(id);
        this.owner = owner;
    }
}
