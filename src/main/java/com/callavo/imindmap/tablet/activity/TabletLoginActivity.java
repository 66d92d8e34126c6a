package com.callavo.imindmap.tablet.activity;

import android.content.Intent;

import com.callavo.imindmap.activity.LoginActivity;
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
            Intent maps = new Intent(this, MapsAreaActivity.class);
            startActivity(maps);
            finish();
        }
    }
}
