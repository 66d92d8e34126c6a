/*
 * Waits on a worker thread for a login task's result and routes it. Success calls
 * onLoginSucceeded. An unsupported protocol or a failed connection shows its own error. Any other
 * failure, or an exception while waiting or reading the result, shows the generic login-failed
 * dialog on the UI thread.
 */
package com.callavo.imindmap.activity;

import com.callavo.imindmap.resources.StringIds;
import com.callavo.imindmap.user.login.LoginError;
import com.callavo.imindmap.user.login.LoginResult;
import com.callavo.imindmap.user.login.LoginTask;

final class LoginResultRunnable implements Runnable {
    private LoginActivity activity;
    private LoginTask loginTask;

    LoginResultRunnable(LoginActivity activity, LoginTask loginTask) {
        this.activity = activity;
        this.loginTask = loginTask;
    }

    @Override // java.lang.Runnable
    public final void run() {
        try {
            LoginResult loginResult = (LoginResult) this.loginTask.get();
            if (loginResult.getAuthenticated()) {
                // Called directly on this worker thread, not posted to the UI thread.
                this.activity.onLoginSucceeded();
            } else if (loginResult.getError() != null && loginResult.getError() == LoginError.UNSUPPORTED_PROTOCOL_VERSION) {
                this.activity.showError(this.activity.getResources().getString(StringIds.com_callavo_i18n_mobile_service_unsupportedprotocol));
            } else if (loginResult.getError() == null || loginResult.getError() != LoginError.COULD_NOT_CONNECT) {
                this.activity.runOnUiThread(new com.callavo.imindmap.activity.ShowLoginFailedRunnable(this.activity, loginResult.getConnected()));
            } else {
                this.activity.showError(this.activity.getResources().getString(StringIds.com_callavo_i18n_mobile_cannotConnect));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            this.activity.runOnUiThread(new com.callavo.imindmap.activity.ShowLoginFailedRunnable(this.activity, true));
        }
    }
}
