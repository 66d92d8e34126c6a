/*
 * Applies a picked colour to a shape's stroke. The owner's button shows the colour first, then
 * setStrokeColourAction runs with the colour as an Integer.
 */
package com.callavo.imindmap.dialogs;

import com.callavo.imindmap.colorpicker.ActionDialogListener;

final class StrokeColourListener implements ActionDialogListener {
    private ShapeClickListener owner;

    StrokeColourListener(ShapeClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onColorSelected(int colour) {
        SettingsDialogs.setButtonColour(owner.button, colour);
        owner.actionHandler.runAction("setStrokeColourAction",
                        Integer.valueOf(colour));
    }
}
