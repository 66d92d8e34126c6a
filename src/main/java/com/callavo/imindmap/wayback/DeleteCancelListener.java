/*
 * Handles the negative button of the delete confirmation that DeleteRevisionClickListener builds.
 * It keeps that listener but starts no deletion.
 */
package com.callavo.imindmap.wayback;

import android.content.DialogInterface;

final class DeleteCancelListener implements DialogInterface.OnClickListener {
    private DeleteRevisionClickListener parent;

    DeleteCancelListener(DeleteRevisionClickListener owner) {
        this.parent = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        /* do nothing, the dialog will be dismissed anyway */
    }
}
