/*
 * Asks the user to confirm logout with yes and no buttons. On yes it clears session data, starts
 * the target activity and finishes the calling activity when the context is one. The dialog is its
 * own click listener, so both buttons are handled in onClick.
 */
package com.callavo.imindmap.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.callavo.imindmap.resources.StringIds;
import com.callavo.imindmap.user.account.AuthService;

public final class LogoutDialog extends AlertDialog implements android.content.DialogInterface.OnClickListener
{
    private final Context context;
    /**
     * Activity class started after the session is cleared.
     */
    private final Class targetActivity;
    
    public LogoutDialog( Context context, Class targetActivity )
    {
        super( context );
        this.context = context;
        this.targetActivity = targetActivity;
        this.setTitle( this.getContext().getResources().getString( StringIds.com_callavo_i18n_mobile_logout ) );
        this.setMessage( this.getContext().getResources().getString( StringIds.com_callavo_i18n_mobile_account_logout_areyousure ) );
        // setButton and setButton2 are the older AlertDialog methods for the positive and negative
        // buttons, which is why onClick checks BUTTON_POSITIVE and BUTTON_NEGATIVE.
        this.setButton( this.getContext().getResources().getString( StringIds.com_callavo_i18n_mobile_yes ), this );
        this.setButton2( this.getContext().getResources().getString( StringIds.com_callavo_i18n_mobile_no ), this );
    }

    @Override
    public final void onClick( DialogInterface dialog, int which )
    {
        // The "No" button, set through setButton2.
        if ( which == DialogInterface.BUTTON_NEGATIVE )
        {
            this.dismiss();
        }
        else
        {
            // The "Yes" button.
            if ( which == DialogInterface.BUTTON_POSITIVE )
            {
                this.dismiss();
                AuthService.clearSessionData( this.getContext() );
                Intent intent = new Intent( this.getContext(), this.targetActivity );
                this.getContext().startActivity( intent );
                // With a context that is not an activity, nothing is finished and only the new
                // activity is started.
                if ( this.context instanceof Activity )
                {
                    ( (Activity)this.context ).finish();
                }
            }
        }
    }
}
