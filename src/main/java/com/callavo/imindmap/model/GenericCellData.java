/*
 * Holds a cell's DOM node as a package-private field next to its owner. The constructors differ
 * only in whether an id is passed to ModelElement.
 */
package com.callavo.imindmap.model;

import com.callavo.imindmap.model.state.ModelElement;

import org.w3c.dom.Node;

final class GenericCellData extends ModelElement
{
    private GenericCell owner;
    Node node;

    protected GenericCellData(GenericCell owner)
    {
        super();
        this.owner = owner;
    }

    protected GenericCellData(GenericCell owner, String id)
    {
        super(id);
        this.owner = owner;
    }
}
