package com.callavo.imindmap.user.register;

import android.content.Context;
import android.os.AsyncTask;

import com.callavo.imindmap.user.account.AuthService;

/**
 * Registers a user with (username, password, email, first name, last name) off the UI thread.
 * Callers wait for the result with get().
 */
public final class RegistrationTask extends AsyncTask<String, Void, RegistrationResult> {
	private Context context;

	public RegistrationTask(Context context) {
		this.context = context;
	}

	@Override
	protected RegistrationResult doInBackground(String... params) {
		// params order is username, password, email, first name, last name. Fewer than five throws
		// ArrayIndexOutOfBoundsException.
		return AuthService.register(context, params[0], params[1], params[2], params[3], params[4]);
	}
}
