/*
 * Hands every new canvas selection to the controller's action manager so the available actions
 * match the selected items.
 */
package com.callavo.imindmap;

import com.callavo.imindmap.data.SelectionListener;
import com.callavo.imindmap.model.MapElement;

final class MapChangeListener implements SelectionListener {

    private MindMapController controller;

    MapChangeListener(MindMapController controller) {
        this.controller = controller;
    }

    @Override
    public final void onSelected(MapElement[] items) {
        controller.actionRunner.updateActions(items);
    }
}
