package com.callavo.imindmap.model;

import com.callavo.imindmap.model.state.ModelElement;

import java.util.List;

/**
 * This is a MindMap snapshot, and its lists are package-private for direct access within the
 * package.
 */
final class MindMapState extends ModelElement {

	private MindMap mindMap;
	List markers;
	List branches;
	List floatingIdeas;
	List floatingTexts;
	List connections;
	List relationships;
	List boundaries;
	List flowConnects;
	
	
	protected MindMapState(MindMap mindMap) {
		this.mindMap = mindMap;
	}

	protected MindMapState(MindMap mindMap, String id) {
		super(id);
		this.mindMap = mindMap;
	}

}
