package com.callavo.imindmap.data;

import com.callavo.imindmap.model.MapElement;

/**
 * Listener for selected state change of a mind map element.
 * 
 */
public interface ItemStateListener {
    /**
     * Called when an item is selected.
     * @param element
     *            MapElement that changed
     * @param selected
     *            boolean true if selected
     */
    void onItemChanged(final MapElement element, final boolean selected);
}
