package com.callavo.imindmap.user.account;

import android.content.Context;

public final class AppKeyProvider
{

	/**
	 * The app key sent with requests to the authentication server. It depends
	 * on the package name of the running app.
	 * 
	 * @return The app key string
	 */
    public static String computeAppKey(Context context) {
        StringBuilder key = new StringBuilder();

        // Only this exact package name selects the tablet key; every other package gets the phone
        // key.
        if (context.getPackageName().equals("com.callavo.imindmap.tablet"))
        {
            // insert(0, ...) puts the start part before the middle, so the result reads start,
            // middle, end.
            key.append("TABLET_APP_KEY_MIDDLE").insert(0, "TABLET_APP_KEY_START").append("TABLET_APP_KEY_END");
        }
        else
        {
            key.append("PHONE_APP_KEY_MIDDLE").insert(0, "PHONE_APP_KEY_START").append("PHONE_APP_KEY_END");
        }
        
        return key.toString();
    }

	/**
	 * This is the base url for the authentication server
	 */
	 public static String baseUrl = System.getProperty("imindmap.server", "https://eu.auth.mindmap-service.example");

}
