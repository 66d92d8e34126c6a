package com.callavo.imindmap.user.login;

import android.content.Context;
import android.os.AsyncTask;

import com.callavo.imindmap.user.account.AuthService;
import com.callavo.imindmap.user.account.Credentials;
import com.callavo.imindmap.user.account.UserSessionStore;

/**
 * Logs in with (username, password) off the UI thread and, on success, stores the credentials
 * for the session. Callers wait for the result with get().
 */
public final class LoginTask extends AsyncTask<String, Void, LoginResult> {
	private Context context;

	public LoginTask(Context context) {
		this.context = context;
	}

	@Override
	protected LoginResult doInBackground(String... params) {
		// params must be username then password. Fewer than two throws
		// ArrayIndexOutOfBoundsException.
		LoginResult result = AuthService.login(context, params[0], params[1]);
		// Only an authenticated result is stored, so this task leaves any stored credentials
		// untouched on failure.
		if (result.getAuthenticated()) {
			UserSessionStore.saveCredentials(context, new Credentials(params[0], result.getToken(), result.getTokenExpiry()));
		}
		return result;
	}
}
