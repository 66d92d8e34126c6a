/*
 * Holds one boundary's fields as package-private values: enclosed branches, colours, label, stroke
 * width, edge coordinates, amplitude, frequency, padding, shape and style string. The two
 * constructors differ only in whether an id reaches ModelElement.
 */
package com.callavo.imindmap.model;

import com.callavo.imindmap.model.state.ModelElement;

import java.util.List;

final class BoundaryData extends ModelElement
{
    List branches;
    int colour;
    String label;
    float strokeWidth;
    int left;
    int top;
    int right;
    int bottom;
    int fillColor;
    int amplitude;
    int frequency;
    int padding;
    String shape;
    String styleString;
    private Boundary owner;

    protected BoundaryData(Boundary owner)
    {
        super();
        this.owner = owner;
    }

    protected BoundaryData(Boundary owner, String id)
    {
        super(id);
        this.owner = owner;
    }
}
