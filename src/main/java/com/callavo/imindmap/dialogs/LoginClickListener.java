/*
 * Starts a LoginTask with the stored username and the password typed into the reauth dialog, then
 * starts a separate thread that runs ReauthRunnable with that task.
 */
package com.callavo.imindmap.dialogs;

import android.view.View;

import com.callavo.imindmap.user.account.UserSessionStore;
import com.callavo.imindmap.user.login.LoginTask;

final class LoginClickListener implements android.view.View.OnClickListener
{
    final ReauthDialog dialog;

    LoginClickListener( ReauthDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void onClick( View view)
    {
        String password = dialog.passwordField.getText().toString();
        LoginTask task = new LoginTask( dialog.activity);
        // The username comes from saved credentials, not from the dialog, so only the password is
        // typed again.
        task.execute( new String[] { UserSessionStore.loadCredentials( dialog.activity).getUsername(), password} );

        try
        {
            ( new Thread( new ReauthRunnable(this, task))).start();
        }
        catch ( Exception e )
        {
            e.printStackTrace();
        }
    }
}
