/*
 * A click handler that does nothing. An AlertDialog still dismisses itself after a button click,
 * so this button just closes the dialog.
 */
package com.callavo.imindmap;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener {

    private MindMapController controller;

    NoOpClickListener(MindMapController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        //Nothing to do
    }
}
