/*
 * Receives the colour chosen in a picker opened by RelationshipColourClickListener, repaints that
 * listener's swatch and runs "setStrokeColourAction" with the colour as an Integer.
 */
package com.callavo.imindmap.dialogs;

import com.callavo.imindmap.colorpicker.ActionDialogListener;

final class RelationshipStrokeColourListener implements ActionDialogListener
{
    private RelationshipColourClickListener owner;

    RelationshipStrokeColourListener( RelationshipColourClickListener owner )
    {
        this.owner = owner;
    }

    @Override
    public final void onColorSelected( int colour )
    {
        SettingsDialogs.setButtonColour( this.owner.colourButton, colour );
        this.owner.mapEditor.runAction( "setStrokeColourAction", Integer.valueOf( colour ) );
    }
}
