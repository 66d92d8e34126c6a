/*
 * Blocks on the login task's result and passes it to ReauthDialog.handleResult. The dialog is
 * dismissed only after a successful login.
 */
package com.callavo.imindmap.dialogs;

import com.callavo.imindmap.user.login.LoginResult;
import com.callavo.imindmap.user.login.LoginTask;

final class ReauthRunnable implements Runnable {
    private LoginTask future;

    private LoginClickListener owner;

    ReauthRunnable(LoginClickListener owner, LoginTask future) {
        this.owner = owner;
        this.future = future;
    }

    @Override
    public final void run() {
        try {
            // get waits until the task finishes. If the wait or the handling throws, the exception
            // is printed and the dialog stays open.
            LoginResult result = (LoginResult)future.get();
            if (ReauthDialog.handleResult(owner.dialog, result)) {
                owner.dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
