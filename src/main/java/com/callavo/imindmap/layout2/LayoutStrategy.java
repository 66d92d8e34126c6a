/*
 * Common entry for whole-map passes: layout takes a map and settings and returns a map.
 */
package com.callavo.imindmap.layout2;

import com.callavo.imindmap.layout.LayoutSettings;
import com.callavo.imindmap.model.MindMap;

public abstract class LayoutStrategy {
    public abstract MindMap layout(MindMap mindMap, LayoutSettings layoutSettings);
}
