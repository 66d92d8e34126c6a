package com.callavo.imindmap.data;

import com.callavo.imindmap.model.MapElement;

/**
 * Listener for changes to the map.
 * 
 */
public interface ChangeListener {
    /**
     * Called when the map has been updated and refresh is required.
     */
    void onUpdate();
    
    /**
     * Called when an item has been moved.
     * @param mapElement the element moved.
     * @param direction the direction moved to.
     * @param level which layer move to.
     */
    void onItemMoved(final MapElement mapElement, final int direction, final int level);
}
