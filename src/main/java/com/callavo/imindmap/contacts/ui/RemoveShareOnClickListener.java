/*
 * Click handler that asks for confirmation before a share is removed: it builds a yes/no alert
 * with the share-removal title and message, where yes runs ShareConfirmListener and no just closes
 * the alert.
 */
package com.callavo.imindmap.contacts.ui;

import android.app.AlertDialog;
import android.view.View;

import com.callavo.imindmap.privateshare.data.PrivateShare;
import com.callavo.imindmap.resources.StringIds;

final class RemoveShareOnClickListener implements View.OnClickListener {

    /**
     * These fields are not private, and ShareConfirmListener is handed this listener, so the
     * dialog and share can be reached from it.
     */
    final SharedFileDetailsDialog dialog;

    final PrivateShare share;

    RemoveShareOnClickListener(SharedFileDetailsDialog dialog2, PrivateShare share2) {
        this.dialog = dialog2;
        this.share = share2;
    }

    @Override
    public final void onClick(View v) {
        AlertDialog.Builder removeShareDialog = new AlertDialog.Builder(this.dialog.getContext());

        removeShareDialog.setTitle(this.dialog.getContext().getString(StringIds.com_callavo_i18n_mobile_contacts_share_remove_title));
        removeShareDialog.setMessage(this.dialog.getContext().getString(StringIds.com_callavo_i18n_mobile_contacts_share_remove_message));

        removeShareDialog.setPositiveButton(this.dialog.getContext().getResources().getString(StringIds.com_callavo_i18n_mobile_yes), new ShareConfirmListener(this));

        removeShareDialog.setNegativeButton(this.dialog.getContext().getResources().getString(StringIds.com_callavo_i18n_mobile_no), null);

        removeShareDialog.create().show();
    }

}
