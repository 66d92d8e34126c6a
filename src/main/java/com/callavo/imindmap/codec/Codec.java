package com.callavo.imindmap.codec;

import org.w3c.dom.Node;

/**
 * Base Interface through which classes can be encoded to Documents.
 *
 */
public interface Codec
{

    /**
     * Returns the name to use for the supported objects
     * @return the codec name
     */
    public String getName();

    /**
     * Encodes a given object as a node in a Document.
     *
     * @param objectToEncode Object to encode into the node.
     * @param element Node into which we wish to encode the Object supplied as <code>objectToEncode</code>.
     * @return The Node completed with the encoded Object. <b>Note:</b> In implementing this method in the concrete subclass
     * you should use the same node but you may extend or add children to this node. Do not create a new node unless you are
     * ignoring the node passed in. If you do choose to ignore the supplied node, please return a new node instead and reference the new node rather than the old node.
     */
    public Node encode(Object objectToEncode, Node element);
}
