/*
 * Dialog button handler that removes the contact held by the given RemoveContactClickListener from
 * that listener's dialog, through ContactDetailDialog.removeContact, whichever button index is
 * reported.
 */
package com.callavo.imindmap.contacts.ui;

import android.content.DialogInterface;

final class ConfirmOnClickListener implements DialogInterface.OnClickListener {

    private RemoveContactClickListener holder;

    ConfirmOnClickListener(RemoveContactClickListener holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ContactDetailDialog.removeContact(this.holder.dialog, this.holder.contact);

    }

}
