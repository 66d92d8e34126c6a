package com.callavo.imindmap.dialogs;

import com.callavo.imindmap.colorpicker.ActionDialogListener;

/**
 * Relays a picked colour to the owner's button preview and runs the font colour action.
 */
final class FontColourListener2 implements ActionDialogListener
{
    private FontColourClickListener owner;

    FontColourListener2( FontColourClickListener owner )
    {
        this.owner = owner;
    }

    @Override
    public final void onColorSelected( int colour )
    {
        SettingsDialogs.setButtonColour( this.owner.colourButton, colour );
        this.owner.mapEditor.runAction( "setFontColourAction", Integer.valueOf( colour ) );
    }
}
