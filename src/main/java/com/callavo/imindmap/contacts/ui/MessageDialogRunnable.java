/*
 * Shows a terms message in the holder's owner activity: a null, empty or whitespace-only message
 * brings up an accept-error alert with an OK button, and any other message opens a TermsDialog
 * with that text for the owner's contact.
 */
package com.callavo.imindmap.contacts.ui;

import android.app.AlertDialog;

final class MessageDialogRunnable implements Runnable {

    private ContactNameRunnable holder;

    private String message;

    MessageDialogRunnable(ContactNameRunnable runner, String message) {
        this.holder = runner;
        this.message = message;
    }

    @Override
    public final void run() {
        // Because of trim, a message of only spaces such as "  " counts as missing and shows the
        // error.
        if (this.message == null || this.message.toString().trim().equals("")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.holder.owner.activity);

            builder.setTitle(this.holder.owner.activity.getResources().getString(com.callavo.imindmap.resources.StringIds.com_callavo_i18n_mobile_contacts_termsandconditions_accept_error_title));
            builder.setMessage(this.holder.owner.activity.getResources().getString(com.callavo.imindmap.resources.StringIds.com_callavo_i18n_mobile_contacts_termsandconditions_accept_error_message));

            // A neutral button with a null listener simply closes the alert.
            builder.setNeutralButton(this.holder.owner.activity.getResources().getString(com.callavo.imindmap.resources.StringIds.com_callavo_i18n_mobile_ok), null);

            AlertDialog erroralert = builder.create();
            erroralert.show();
        } else {
            TermsDialog termsDialog = new TermsDialog(this.holder.owner.activity, this.message, this.holder.owner.contact);
            termsDialog.show();

        }

    }

}
