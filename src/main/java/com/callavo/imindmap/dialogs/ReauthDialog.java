/*
 * Asks the signed-in user to enter their password again and refreshes the stored session token.
 * The constructor inflates the layout, puts the stored username in the prompt, and wires the OK
 * and cancel buttons to LoginClickListener and CancelClickListener. Those listeners reach
 * activity, callback and passwordField through package-private fields. handleResult processes a
 * LoginResult, and ReauthRunnable uses its boolean to decide whether to dismiss.
 */
package com.callavo.imindmap.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callavo.imindmap.resources.LayoutIds;
import com.callavo.imindmap.resources.ResourceIds;
import com.callavo.imindmap.resources.StringIds;
import com.callavo.imindmap.user.account.Credentials;
import com.callavo.imindmap.user.account.UserSessionStore;
import com.callavo.imindmap.user.login.LoginResult;

public final class ReauthDialog extends Dialog {
    Activity activity;

    ResultCallback callback;

    EditText passwordField;

    // Stores the new token and its expiry on success; otherwise reports the failure on the UI thread.
    static boolean handleResult(ReauthDialog dialog, LoginResult result) {
        // Example: an authenticated result keeps the stored username, takes the result's token and
        // expiry, saves them, calls onFinished(true) and returns true.
        boolean success = true;
        if (result.getAuthenticated()) {
            // Stored credentials must exist here, because their username is reused.
            Credentials currentCreds = UserSessionStore.loadCredentials(dialog.getContext());
            Credentials newCreds = new Credentials(currentCreds.getUsername(),
                            result.getToken(), result.getTokenExpiry());
            UserSessionStore.saveCredentials(dialog.getContext(), newCreds);
            dialog.callback.onFinished(true);
        } else {
            // Posting through runOnUiThread shows the failure on the UI thread, whatever thread
            // calls this method. The callback is not called on this path.
            dialog.activity.runOnUiThread(new LoginFailedRunnable(dialog));
            success = false;
        }

        return success;
    }

    public ReauthDialog(Activity activity, ResultCallback callback) {
        super(activity);
        this.activity = activity;
        this.callback = callback;

        // Because a root is given, inflate attaches the layout to g and returns g. The lookups
        // below therefore search the inflated views.
        LinearLayout g = new LinearLayout(this.activity);
        LayoutInflater inflater = getLayoutInflater();
        View contentView = inflater.inflate(LayoutIds.reauthdialog, g);
        passwordField = (EditText)contentView.findViewById(ResourceIds.reauthPasswordEdit);
        TextView prompt = (TextView)contentView.findViewById(ResourceIds.reauthMessage);
        // The stored credentials are loaded again here, and getString puts the username into the
        // message's format argument.
        prompt.setText(this.activity.getResources().getString(
                        StringIds.com_callavo_i18n_mobile_maps_reauth_message,
                        UserSessionStore.loadCredentials(this.activity).getUsername()));
        Button loginButton = (Button)contentView.findViewById(ResourceIds.buttonok);
        Button cancelButton = (Button)contentView.findViewById(ResourceIds.buttoncancel);
        setTitle(this.activity.getResources().getString(
                        StringIds.com_callavo_i18n_mobile_maps_reauth_title));
        // Adding g puts the inflated layout on screen; the views looked up earlier belong to it.
        addContentView(g, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        loginButton.setOnClickListener(new LoginClickListener(this));
        cancelButton.setOnClickListener(new CancelClickListener(this));
    }
}
