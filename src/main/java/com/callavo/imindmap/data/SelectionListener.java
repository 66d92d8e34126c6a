package com.callavo.imindmap.data;

import com.callavo.imindmap.model.MapElement;

/**
 * Listener for selections.
 * 
 */
public interface SelectionListener {
    /**
     * Called when elements are selected.
     * @param selectedElements MapElement[]
     */
    void onSelected(final MapElement[] selectedElements);
}
