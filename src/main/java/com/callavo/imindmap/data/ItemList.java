package com.callavo.imindmap.data;

import com.callavo.imindmap.model.MapElement;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A list of mind map elements.
 */
public final class ItemList {

    /**
     * Transient items list.
     */
    private final transient List items = new ArrayList();

    /**
     * Set the items.
     * @param mapElements List
     */
    public void setItems(final List mapElements) {
        // The given elements are copied into this list, so later changes to the argument do not
        // affect it.
        this.items.clear();
        this.items.addAll(mapElements);
    }

    /**
     * Get the items.
     * @return List
     */
    public List getItems() {
        // A new list is returned each time, so callers cannot change the stored items; a cast
        // fails here if a non-MapElement was stored.
        final List result = new ArrayList();
        for (Iterator i = this.items.iterator(); i.hasNext();) {
            result.add((MapElement) i.next());
        }

        return result;
    }

    /**
     * Has items.
     * @return boolean
     */
    public boolean hasItems() {
        return !this.items.isEmpty();
    }
}
