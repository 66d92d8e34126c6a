package com.callavo.imindmap.shape;

import com.callavo.imindmap.model.Boundary;
import com.callavo.imindmap.model.Branch;
import com.callavo.imindmap.model.FloatingIdea;
import com.callavo.imindmap.model.FloatingText;
import com.callavo.imindmap.model.Image;
import com.callavo.imindmap.model.Relationship;
import com.callavo.imindmap.model.UndoableNode;
import com.callavo.imindmap.shape.builder.BoundaryShapeBuilder;
import com.callavo.imindmap.shape.builder.BranchShapeBuilder;
import com.callavo.imindmap.shape.builder.IdeaShapeBuilder;
import com.callavo.imindmap.shape.builder.ImageShapeBuilder;
import com.callavo.imindmap.shape.builder.RelationshipShapeBuilder;
import com.callavo.imindmap.shape.builder.ShapeBuilder;
import com.callavo.imindmap.shape.builder.TextShapeBuilder;

import java.util.HashMap;
import java.util.Map;

/**
 * The factory for all shapes.  This is a singleton class, so instances must be obtained from the <code>getInstance()</code> method.  Shapes are built by the builder registered for the node's class name.
 */
public final class ShapeFactory {

	/**
	 * The lazy singleton is not synchronized, so concurrent first calls can create two instances.
	 */
	private static ShapeFactory instance;
	private static Map builders;

	private ShapeFactory(){
		// The constructor replaces the static map. Builders are keyed by exact class name, so a
		// subclass of a node type has no builder.
		builders = new HashMap();
		builders.put(FloatingIdea.class.getName(), new IdeaShapeBuilder());
		builders.put(Branch.class.getName(), new BranchShapeBuilder());
		builders.put(Relationship.class.getName(), new RelationshipShapeBuilder());
		builders.put(Image.class.getName(), new ImageShapeBuilder());
		builders.put(FloatingText.class.getName(), new TextShapeBuilder());
		builders.put(Boundary.class.getName(), new BoundaryShapeBuilder());
	}

	/**
	 * Gets the single instance of ShapeFactory.
	 *
	 * @return the single instance of ShapeFactory
	 */
	public static ShapeFactory getInstance() {
		// createShape is static but reads the map filled here. getInstance must therefore have run
		// at least once before createShape.
		if (instance == null) instance = new ShapeFactory();
		return instance;
	}
	
	/**
	 * Creates a new node shape object for any supported node type.
	 *
	 * @param node the model node for which a shape is required
	 * @return the corresponding shape object
	 */
	public static Shape createShape(UndoableNode node) {
		// A node whose class has no registered builder gets a null builder here, and the call
		// fails.
		ShapeBuilder builder = ((ShapeBuilder) builders.get(node.getClass().getName()));
		return builder.build(node);
	}
}
