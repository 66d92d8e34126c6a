/*
 * Receives the colour chosen in a picker opened by FontColourClickListener, repaints that
 * listener's swatch button and runs "setFontColourAction" with the colour boxed as an Integer.
 */
package com.callavo.imindmap.dialogs;

import com.callavo.imindmap.colorpicker.ActionDialogListener;

final class RelationshipFontColourListener implements ActionDialogListener
{
    private FontColourClickListener owner;

    RelationshipFontColourListener( FontColourClickListener owner )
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
