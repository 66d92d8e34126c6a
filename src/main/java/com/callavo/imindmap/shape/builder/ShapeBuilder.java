package com.callavo.imindmap.shape.builder;

import com.callavo.imindmap.model.UndoableNode;
import com.callavo.imindmap.shape.Shape;

/**
 * The interface to be implemented by all shape builders.
 */
public interface ShapeBuilder {

	/**
	 * Builds the node shape.
	 *
	 * @param node the model node
	 * @return the corresponding shape object, or null if node not supported
	 */
	public abstract Shape build(UndoableNode node);
}
