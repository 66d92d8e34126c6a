/*
 * Shows a login failed alert built on the reauth dialog's context, with a message but no title or
 * buttons. As a Runnable, it can be handed to a thread or handler to run later.
 */
package com.callavo.imindmap.dialogs;

import android.app.AlertDialog;

import com.callavo.imindmap.resources.StringIds;

final class LoginFailedRunnable implements Runnable
{
    private ReauthDialog dialog;

    LoginFailedRunnable( ReauthDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void run()
    {
        AlertDialog alert = ( new AlertDialog.Builder( this.dialog.getContext())).create();
        alert.setMessage( this.dialog.getContext().getResources().getString( StringIds.com_callavo_i18n_mobile_login_failed ) );
        alert.show();
    }
}
