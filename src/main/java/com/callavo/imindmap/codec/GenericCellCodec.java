/*
 * Writes a generic cell back out by moving the DOM node it holds into the target element's
 * document and appending it under that element, which is then returned.
 */
package com.callavo.imindmap.codec;

import com.callavo.imindmap.model.GenericCell;

import org.w3c.dom.Node;

public final class GenericCellCodec implements Codec
{

    private final transient String name;

    public GenericCellCodec(String name)
    {
        this.name = name;
    }

    public final String getName()
    {
        return name;
    }

    public final Node encode(Object objectToEncode, Node element)
    {
        GenericCell cell = ((GenericCell) objectToEncode);
        Node adoptNode = element.getOwnerDocument().adoptNode(cell.getNode());
        element.appendChild(adoptNode);
        return element;
    }

}
