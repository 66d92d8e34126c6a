/*
 * Wraps a floating idea's own bounding rectangle in an IdeaShape so the factory can return it.
 */
package com.callavo.imindmap.shape.builder;

import com.callavo.imindmap.model.FloatingIdea;
import com.callavo.imindmap.model.UndoableNode;
import com.callavo.imindmap.shape.IdeaShape;
import com.callavo.imindmap.shape.Shape;

/**
 * Builds a floating idea bounding rectangle.
 */
public final class IdeaShapeBuilder implements ShapeBuilder {

	/*
	 * @see com.callavo.imindmap.shape.builder.ShapeBuilder#build(com.callavo.imindmap.model.UndoableNode)
	 */
	@Override
	public final Shape build(UndoableNode node){
		IdeaShape shape = null;
		if(node instanceof FloatingIdea){
			shape = new IdeaShape();
			shape.setBounds(((FloatingIdea) node).getBounds());
		}
		// Stays null for any node that is not a FloatingIdea, which is the interface's
		// unsupported-node result.
		return shape;
	}
}
