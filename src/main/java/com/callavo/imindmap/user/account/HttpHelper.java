/*
 * Gives two helpers for authenticated calls. createWrapper builds an AuthHttpClient for a protocol
 * version, and addAuthHeaders puts the token, the package-dependent app key and the device id on a
 * request.
 */
package com.callavo.imindmap.user.account;

import android.content.Context;

import com.callavo.imindmap.application.ImmApplication;
import com.callavo.imindmap.network.AuthHttpClient;

import org.apache.http.client.methods.HttpRequestBase;

public class HttpHelper {
	public static AuthHttpClient createWrapper(int protocolVersion) {
		return new AuthHttpClient(protocolVersion);
	}

	public static void addAuthHeaders(HttpRequestBase request, Credentials credentials, Context context)
    {
          // setHeader replaces any earlier header of the same name, so calling this twice on one
          // request leaves a single set.
          request.setHeader("X-Auth-Token", credentials.getAuthToken());
   		  request.setHeader("X-App-Key", AppKeyProvider.computeAppKey(context));
          request.setHeader("X-Device-Id", ImmApplication.getDeviceId(context));
    }
}
