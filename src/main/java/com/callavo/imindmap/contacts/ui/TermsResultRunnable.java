/*
 * Finishes a terms-acceptance step: it dismisses the terms dialog reached through its owner chain,
 * then on success calls that dialog's termsListener.onComplete, and on failure shows an
 * accept-error alert with an OK button.
 */
package com.callavo.imindmap.contacts.ui;

import android.app.AlertDialog;

import com.callavo.imindmap.resources.StringIds;

final class TermsResultRunnable implements Runnable {

    private BooleanResultRunnable owner;

    private boolean success;

    TermsResultRunnable(BooleanResultRunnable owner, boolean success) {
        this.owner = owner;
        this.success = success;
    }

    @Override
    public final void run() {
        // The dialog is dismissed first in both cases, so completion handling or the error alert
        // runs with it already closed.
        this.owner.owner.dialog.dismiss();

        if (this.success) {
            this.owner.owner.dialog.termsListener.onComplete();

        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.owner.owner.dialog.getContext());

            builder.setTitle(this.owner.owner.dialog.getContext().getResources().getString(StringIds.com_callavo_i18n_mobile_contacts_termsandconditions_accept_error_title));
            builder.setMessage(this.owner.owner.dialog.getContext().getResources().getString(StringIds.com_callavo_i18n_mobile_contacts_termsandconditions_accept_error_message));

            builder.setNeutralButton(this.owner.owner.dialog.getContext().getResources().getString(StringIds.com_callavo_i18n_mobile_ok), null);

            AlertDialog erroralert = builder.create();
            erroralert.show();

        }

    }

}
