package com.callavo.imindmap.model;

import com.callavo.imindmap.model.property.CellProperties;
import com.callavo.imindmap.model.state.ModelElement;

/**
 * Common view of anything placed on a map; removal and lookup match elements by getId.
 */
public interface MapElement
{
    ModelElement copy();
    void setParent(MapElement parent);
    String getId();
    MapElement getParent();
    CellProperties getStyle();
}
