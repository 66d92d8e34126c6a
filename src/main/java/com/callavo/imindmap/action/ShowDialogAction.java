/*
 * Builds the draw mode dialog from the factory, using the map view's context and the controller,
 * and shows it at once; params are ignored.
 */
package com.callavo.imindmap.action;

import android.app.Dialog;

import com.callavo.imindmap.MindMapController;
import com.callavo.imindmap.dialogs.DrawModeDialogFactory;

/**
 * Opens the draw mode dialog.
 */
public final class ShowDialogAction extends ToggleableAction {

    @Override
    public final void perform(final MindMapController controller,
            Object... params) {
        Dialog d = DrawModeDialogFactory.create(controller.getScrollingView()
                .getContext(), controller);
        d.show();

    }
}
