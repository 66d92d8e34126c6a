package com.callavo.imindmap.tablet.activity;

import android.content.DialogInterface;
import android.view.View;

/**
 * Listens for a choice between showing shared maps or sharing with your
 * contacts.
 */
final class ChooseActionListener implements DialogInterface.OnClickListener {
    private MapsAreaActivity activity;
    private View view;

    ChooseActionListener(MapsAreaActivity activity, View target) {
        this.activity = activity;
        view = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Matches the item order of the sharing choice dialog; other values only dismiss.
        switch (which) {
        case 0: // Map Shared with Me
            activity.showPrivateSharedMaps(view);
            break;
        case 1: // Share With Users
            activity.showContactsDialog(view);
            break;
        default:
            break;
        }
        dialog.dismiss();
    }

}
