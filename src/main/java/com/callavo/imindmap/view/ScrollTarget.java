/*
 * Record pairing a map canvas with one map element, plus running and done flags and a frame
 * counter, all of which start cleared.
 */
package com.callavo.imindmap.view;

import com.callavo.imindmap.model.MapElement;

final class ScrollTarget
{

    protected ScrollTarget(MindMapCanvas mindmaplayout, MapElement baseelement)
    {
        mapLayout = mindmaplayout;
        node = baseelement;
        running = false;
        done = false;
        frames = 0;
    }

    private MindMapCanvas mapLayout;
    final transient MapElement node;
    transient boolean running;
    transient boolean done;
    transient int frames;
}
