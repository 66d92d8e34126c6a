/*
 * Upgrade button handler that closes the shared-file details dialog and then opens the membership
 * dialog with that dialog's context.
 */
package com.callavo.imindmap.contacts.ui;

import android.view.View;

import com.callavo.imindmap.dialogs.OptionsDialogs;

final class UpgradeOnClickListener implements View.OnClickListener {

    private SharedFileDetailsDialog dialog;

    UpgradeOnClickListener(SharedFileDetailsDialog dialog2) {
        this.dialog = dialog2;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
        OptionsDialogs.showMembershipDialog(this.dialog.getContext());
    }

}
