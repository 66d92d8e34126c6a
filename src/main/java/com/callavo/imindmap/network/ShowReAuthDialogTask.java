/*
 * Runnable that AuthHttpClient.reAuthenticate posts to the UI thread. It shows a ReauthDialog with
 * the client as its callback, which releases the waiting worker thread.
 */
package com.callavo.imindmap.network;

import android.app.Activity;

import com.callavo.imindmap.dialogs.ReauthDialog;

final class ShowReAuthDialogTask implements Runnable {

    private AuthHttpClient authClient;
    private Activity activity;

    ShowReAuthDialogTask(AuthHttpClient authClient, Activity activity) {
        this.authClient = authClient;
        this.activity = activity;
    }


    @Override
    public final void run() {
        ReauthDialog dialog = new ReauthDialog(this.activity, authClient);
        dialog.show();
    }
}
