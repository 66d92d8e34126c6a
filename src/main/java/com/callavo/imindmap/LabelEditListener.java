/*
 * Passes each item-state notification from the canvas to the controller's editLabel. A false flag
 * opens the editor over the item; a true flag commits pending text if the editor is focused.
 */
package com.callavo.imindmap;

import com.callavo.imindmap.data.ItemStateListener;
import com.callavo.imindmap.model.MapElement;

final class LabelEditListener implements ItemStateListener {

    private MindMapController controller;

    LabelEditListener(MindMapController controller) {
        this.controller = controller;
    }

    @Override
    public final void onItemChanged(MapElement item, boolean inUpdate) {
        controller.editLabel(item, inUpdate);
    }
}
