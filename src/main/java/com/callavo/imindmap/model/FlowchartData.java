/*
 * Holds a flowchart's link list, bounds and style string as package-private fields. The two
 * constructors differ only in whether an id is passed to ModelElement.
 */
package com.callavo.imindmap.model;

import android.graphics.RectF;

import com.callavo.imindmap.model.state.ModelElement;

import java.util.List;

final class FlowchartData extends ModelElement
{
    List links;
    RectF bounds;
    String styleString;
    private Flowchart owner;

    protected FlowchartData(Flowchart owner)
    {
        super();
        this.owner = owner;
    }

    protected FlowchartData(Flowchart owner, String id)
    {
        super(id);
        this.owner = owner;
    }
}
