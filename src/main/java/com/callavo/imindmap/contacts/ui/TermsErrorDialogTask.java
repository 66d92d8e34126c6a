package com.callavo.imindmap.contacts.ui;

import android.app.AlertDialog;

import com.callavo.imindmap.resources.StringIds;

/**
 * @see ShareCheckRunnable
 */
final class TermsErrorDialogTask implements Runnable
{
    /**
     * Show a dialog telling the user that the terms and conditions could not be accepted.
     */
    @Override
    public final void run()
    {
        //create a dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(owner.owner.owner.getContext());
        // The dialog is built from the view's context two owners up, so it can only run once that
        // view is attached to a live window.
        builder.setMessage(owner.owner.owner.getContext().getString(StringIds.com_callavo_i18n_mobile_contacts_termsandconditions_accept_error_message));

        //add buttons - null button to dismiss the alert dialog
        builder.setNeutralButton(owner.owner.owner.getContext().getString(StringIds.com_callavo_i18n_mobile_ok), null);

        //draw the dialog
        AlertDialog dialog = builder.create();
        // Nothing is kept after show(); the neutral button has no listener, so pressing it only
        // dismisses the dialog.
        dialog.show();
    }
    
    private ShareCheckRunnable owner;

    /**
     * The owner must be set before run() is posted, since every context lookup goes through it.
     */
    TermsErrorDialogTask(ShareCheckRunnable owner)
    {
        this.owner = owner;
    }
}
