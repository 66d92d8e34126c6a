/*
 * Holds an image's path, bounds rectangle and offset point as package-private fields. The two
 * constructors differ only in whether an id reaches ModelElement.
 */
package com.callavo.imindmap.model;

import android.graphics.PointF;
import android.graphics.RectF;

import com.callavo.imindmap.model.state.ModelElement;

final class ImageData extends ModelElement
{
    String path;
    RectF bounds;
    PointF offset;
    private Image owner;

    protected ImageData(Image owner)
    {
        super();
        this.owner = owner;
    }

    protected ImageData(Image owner, String id)
    {
        super(id);
        this.owner = owner;
    }
}
