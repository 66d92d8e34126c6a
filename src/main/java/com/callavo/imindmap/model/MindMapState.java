/*
 * Data holder for a whole map's element lists, tied to the MindMap; the one-argument constructor
 * gets a random UUID id through ModelElement's no-argument constructor, and the other keeps a
 * given id.
 */
package com.callavo.imindmap.model;

import com.callavo.imindmap.model.state.ModelElement;

import java.util.List;

final class MindMapState extends ModelElement {

	private MindMap mindMap;
	List flowcharts;
	List branches;
	List floatingIdeas;
	List images;
	List cells;
	List relationships;
	List texts;
	List boundaries;
	
	
	protected MindMapState(MindMap mindMap) {
		this.mindMap = mindMap;
	}

	protected MindMapState(MindMap mindMap, String id) {
		super(id);
		this.mindMap = mindMap;
	}

}
