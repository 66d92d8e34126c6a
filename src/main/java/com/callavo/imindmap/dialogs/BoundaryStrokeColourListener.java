/*
 * Applies a colour picked in the colour dialog to the boundary stroke. The owner's button is
 * recoloured first, then setBoundaryStrokeColourAction runs with the colour boxed as an Integer.
 */
package com.callavo.imindmap.dialogs;

import com.callavo.imindmap.colorpicker.ActionDialogListener;

final class BoundaryStrokeColourListener implements ActionDialogListener {
    private ColourButtonClickListener owner;

    BoundaryStrokeColourListener(ColourButtonClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onColorSelected(int colour) {
        SettingsDialogs.setButtonColour(owner.button, colour);
        owner.actionHandler.runAction("setBoundaryStrokeColourAction",
                        Integer.valueOf(colour));
    }
}
