package com.callavo.imindmap.tablet.activity;

import android.content.Intent;

import com.callavo.imindmap.activity.LoginActivity;
import com.callavo.imindmap.data.model.DataManager;
import com.callavo.imindmap.user.account.UserSessionStore;

/**
 * Login activity for tablets; launches the Maps Activity once credentials
 * are available.
 */
public class TabletLoginActivity extends LoginActivity {

    /**
     * Launches the Maps Activity if credentials are stored.
     */
    @Override
    public final void onLoginSucceeded() {
        // Starts the maps screen only if credentials were stored, since MapsAreaActivity sends the
        // user back here otherwise.
        if (UserSessionStore.loadCredentials(this) != null) {
            // the lists are loaded again for the user now signed in
            DataManager.getInstance(this).reset();
            Intent maps = new Intent(this, MapsAreaActivity.class);
            startActivity(maps);
            finish();
        }
    }
}
