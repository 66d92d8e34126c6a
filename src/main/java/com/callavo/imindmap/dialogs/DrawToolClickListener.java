package com.callavo.imindmap.dialogs;

import android.content.DialogInterface;

import com.callavo.imindmap.MindMapController;

/**
 * Turns a choice from a four-item draw tool list into a map editor action, then closes the list
 * dialog.
 */
final class DrawToolClickListener implements DialogInterface.OnClickListener
{
    private MindMapController mapEditor;

    DrawToolClickListener( MindMapController mapEditor )
    {
        this.mapEditor = mapEditor;
    }

    @Override
    public final void onClick( DialogInterface dialog, int which )
    {
        // which is the list index: 0 branch, 1 box, 2 freehand, 3 arrow; any other value runs no
        // action.
        switch ( which )
        {
            case 0:
                mapEditor.runAction( "setBranchDrawToolAction", new Object[ 0 ] );
                break;
            case 1:
                mapEditor.runAction( "setBoxDrawToolAction", new Object[ 0 ] );
                break;
            case 2:
                mapEditor.runAction( "setFreehandToolAction", new Object[ 0 ] );
                break;
            case 3:
                mapEditor.runAction( "setArrowToolAction", new Object[ 0 ] );
                break;
            default:
                break;
        }
        // Runs for every index, so the dialog closes even when no tool was set.
        dialog.dismiss();
    }
}
