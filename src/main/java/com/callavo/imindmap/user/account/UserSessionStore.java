package com.callavo.imindmap.user.account;

import android.content.Context;
import android.content.SharedPreferences;

import com.callavo.imindmap.application.ImmApplication;

/**
 * This utility class handles the storage of credentials used for
 * establishing user session.
 * 
 */
public final class UserSessionStore
{
	
	// Shared preference keys for the user session.
	private static String userKey = "com.callavo.imm.auth.user";
	private static String tokenKey = "com.callavo.imm.auth.token";
	private static String tokenExpiryKey = "com.callavo.imm.auth.tokenexpiry";

	/**
	 * Save credentials object in shared preferences, or clear the stored
	 * values when the credentials are null.
	 * 
	 * @param context
	 * @param credentials
	 */
	public static void saveCredentials(Context context, Credentials credentials)
	{

		SharedPreferences settings = context.getSharedPreferences(ImmApplication.PREFS_NAME, Context.MODE_PRIVATE);

		// Writing null for a key removes it from SharedPreferences.
		if (credentials == null) {
			settings.edit().putString(userKey, null).commit();
			settings.edit().putString(tokenKey, null).commit();
			settings.edit().putString(tokenExpiryKey, null).commit();
		} else {
			// Each value is committed separately and synchronously, so the three writes are not
			// atomic. Because loadCredentials needs all three keys, a partly written set reads as
			// no session.
			settings.edit().putString(userKey, credentials.getUsername()).commit();
			settings.edit().putString(tokenKey, credentials.getAuthToken()).commit();
			settings.edit().putString(tokenExpiryKey, credentials.getTokenExpiry()).commit();
		}
	}
	
	/**
	 * Try and load up the previously used credentials. return null if none can
	 * be retrieved.
	 * 
	 * @param context
	 * @return The users credentials
	 */
	public static Credentials loadCredentials(Context context)
	{
		
		Credentials credentials = null;
		SharedPreferences settings = context.getSharedPreferences(ImmApplication.PREFS_NAME, Context.MODE_PRIVATE);
		String user = settings.getString(userKey, null);
		String token = settings.getString(tokenKey, null);
		String tokenExpiry = settings.getString(tokenExpiryKey, null);

		// Any missing value means no credentials, so the Credentials constructor's null check
		// never throws here.
		if(user != null && token != null && tokenExpiry != null)
		{
			credentials = new Credentials(user, token, tokenExpiry);
		}
		
		return credentials;
	}

	/**
	 * Clears the stored user name and auth token
	 * 
	 * @param context
	 */
	public static void clearCredentials(Context context)
	{
		
		SharedPreferences settings = context.getSharedPreferences(ImmApplication.PREFS_NAME, Context.MODE_PRIVATE);
		// Removing the user and token is enough for loadCredentials to return null, since it
		// requires all three keys.
		settings.edit().putString(userKey, null).commit();
		settings.edit().putString(tokenKey, null).commit();

	}
}
