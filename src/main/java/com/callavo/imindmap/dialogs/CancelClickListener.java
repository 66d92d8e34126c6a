/*
 * Cancels reauthentication by closing the dialog first and then reporting false to the dialog's
 * callback.
 */
package com.callavo.imindmap.dialogs;

import android.view.View;

final class CancelClickListener implements android.view.View.OnClickListener
{
    private ReauthDialog dialog;

    CancelClickListener( ReauthDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void onClick( View view)
    {
        dialog.dismiss();
        dialog.callback.onFinished( false );
    }
}
