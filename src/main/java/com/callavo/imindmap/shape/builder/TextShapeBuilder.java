/*
 * Gives a floating text node a TextShape that holds the node's own bounding rectangle.
 */
package com.callavo.imindmap.shape.builder;

import com.callavo.imindmap.model.FloatingText;
import com.callavo.imindmap.model.UndoableNode;
import com.callavo.imindmap.shape.Shape;
import com.callavo.imindmap.shape.TextShape;

/**
 * Builds a floating text bounding rectangle.
 */
public final class TextShapeBuilder implements ShapeBuilder {

	/*
	 * @see com.callavo.imindmap.shape.builder.ShapeBuilder#build(com.callavo.imindmap.model.UndoableNode)
	 */
	@Override
	public final Shape build(UndoableNode node){
		TextShape shape = null;
		if(node instanceof FloatingText){
			shape = new TextShape();
			shape.setBounds(((FloatingText) node).getBounds());
		}
		// Returns null for any other node type, which ShapeBuilder treats as unsupported.
		return shape;
	}
}
