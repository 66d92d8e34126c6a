/*
 * Holds one relationship's fields: its two ends, bend points, stroke and label styling and arrow
 * flags, all package-private. The two constructors differ only in whether an id is passed to
 * ModelElement.
 */
package com.callavo.imindmap.model;

import com.callavo.imindmap.model.state.ModelElement;

import java.util.List;

final class RelationshipData extends ModelElement
{
    MapElement source;
    MapElement target;
    List points;
    int strokeColor;
    int fontColor;
    String fontFamily;
    int fontSize;
    String labelAlignment;
    int fontStyle;
    String linePattern;
    boolean endArrow;
    boolean startArrow;
    private Relationship owner;

    protected RelationshipData(Relationship owner)
    {
        super();
        this.owner = owner;
    }

    protected RelationshipData(Relationship owner, String id)
    {
        super(id);
        this.owner = owner;
    }
}
