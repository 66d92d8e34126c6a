/*
 * Turns parameter bundles from the mind map into edit-history calls, chosen by the bundle's type
 * number. Type 1 opens an edit. Type 2 runs a partial layout before closing the edit, so the
 * layout joins it. Type 3 records a change for the bundle's id.
 */
package com.callavo.imindmap;

import com.callavo.imindmap.data.ParamBundle;
import com.callavo.imindmap.data.ParamListener;

final class MapEventHandler implements ParamListener {

    private MindMapController controller;

    MapEventHandler(MindMapController controller) {
        this.controller = controller;
    }

    @Override
    public final void onParams(ParamBundle bundle) {
        // Bundles of any other type are ignored.
        if (bundle.getType() == 3) {
            String id = (String)bundle.getValues().get("id");
            // The bundle must hold an Integer under revision, or the cast or the unboxing throws.
            int commitId = ((Integer)bundle.getValues().get("revision")).intValue();
            controller.undoManager.recordChange(id);
        } else if (bundle.getType() == 1) {
            String id = (String)bundle.getValues().get("id");
            controller.undoManager.startEdit();
        } else if (bundle.getType() == 2) {
            String id = (String)bundle.getValues().get("id");
            controller.runPartialLayout();
            controller.undoManager.endEdit();
        }
    }
}
