/*
 * Reports whether the device has a connected active network, using a context kept in a static
 * field.
 */
package com.callavo.imindmap.network2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkChecker  {
	
	private static NetworkChecker instance;
	private static Context context;

	/**
	 * Each call replaces the stored context. getInstance must run before isOnline; otherwise
	 * isOnline throws NullPointerException.
	 */
	public static NetworkChecker getInstance(Context c) {
		context = c;
		if (instance == null) {
			instance = new NetworkChecker();
		}
		
		return instance;
	}
	
	private NetworkChecker() {
		
	}
	
	public static boolean isOnline() {
		
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		
		if (netInfo != null && netInfo.isConnected()) {
			
			return true;
		}
		
		return false;
	}
}
