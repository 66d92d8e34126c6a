/*
 * Data holder tied to one FlowConnect, whose id is a random UUID from ModelElement.
 */
package com.callavo.imindmap.model;

import com.callavo.imindmap.model.state.ModelElement;

final class FlowConnectState extends ModelElement {

	private FlowConnect connector;
	
	protected FlowConnectState(FlowConnect connector) {
		super();
		this.connector = connector;
	}

}
