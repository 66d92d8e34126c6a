package com.callavo.imindmap.layout;

import com.callavo.imindmap.model.MindMap;

/**
 * An interface defining the layout, relative position of cards,
 * 
 */

public interface LayoutEngine 
{

    /**
     * Compute the relative positioning of all the cards in a map.
     *  
     * @param mindMap the map to be placed
     * @param layoutSettings the layout configuration
     */
    public void layout(MindMap mindMap, LayoutSettings layoutSettings);
	
}
