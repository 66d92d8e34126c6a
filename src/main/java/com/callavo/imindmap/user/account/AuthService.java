/*
 * Handles login and registration against the authentication server at AppKeyProvider.baseUrl.
 * Login sends the credentials as headers on GET /auth and reads the token and its expiry from the
 * response headers. Registration POSTs form fields to /user and either reads the token from a JSON
 * body or maps a server error code to a RegistrationError. Both calls send the app key and the
 * device id. Both also reject a response whose Protocol-Version header does not match
 * protocolVersion before they look at the status. clearSessionData removes the stored credentials
 * and two bitmap cache directories.
 */
package com.callavo.imindmap.user.account;

import android.content.Context;
import android.util.Log;

import com.callavo.imindmap.application.ImmApplication;
import com.callavo.imindmap.net.HttpClientFactory;
import com.callavo.imindmap.user.login.LoginError;
import com.callavo.imindmap.user.login.LoginResult;
import com.callavo.imindmap.user.register.RegistrationError;
import com.callavo.imindmap.user.register.RegistrationResult;
import com.callavo.util.MapFileUtils;
import com.callavo.bitmapcache.BitmapCache;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * This utility class handles the registration of new users and the login.
 * 
 */
public final class AuthService
{
	/**
	 * The protocol version number we expect - this must match the
	 * Protocol-Version header in the server http responses !
	 */
	private static int protocolVersion = 1;

	/**
	 * Method that performs the login process.
	 * 
	 * @param context
	 * @param username
	 * @param password
	 * @return the login result
	 */
	public static LoginResult login(Context context, String username, String password)
	{
		// The first LoginResult argument is false only when no request is made or the connection
		// fails, and true once the server has answered.
		boolean requestSuccess = false;

		// Whitespace-only input is rejected without any network call, so a password of " " trims
		// to "" and is reported as INCORRECT_CREDENTIALS.
		if (username == null || password == null || username.trim().equals("") || password.trim().equals(""))
		{
			return new LoginResult(requestSuccess, false, LoginError.INCORRECT_CREDENTIALS, null, null);
		}

		try
		{
			HttpClient client = HttpClientFactory.createClient();
			HttpGet request = new HttpGet(AppKeyProvider.baseUrl + "/auth");

			request.setHeader("X-Auth-User", username);
			request.setHeader("X-Auth-Pass", password);
			request.setHeader("X-App-Key", AppKeyProvider.computeAppKey(context));
			request.setHeader("X-Device-Id", ImmApplication.getDeviceId(context));

			HttpResponse response = client.execute(request);
			// The version check runs before the status check, so even a 204 that lacks a matching
			// Protocol-Version header is reported as UNSUPPORTED_PROTOCOL_VERSION.
			if (!hasMatchingProtocolVersion(response.getAllHeaders(), protocolVersion))
			{
				return new LoginResult(true, false, LoginError.UNSUPPORTED_PROTOCOL_VERSION, null, null);
			}

			int httpStatus = response.getStatusLine().getStatusCode();

			switch (httpStatus)
			{
			// A successful login is 204 No Content, with the token and its expiry carried in
			// headers; only the first value of each header is used.
			case HttpStatus.SC_NO_CONTENT:
			
				String authToken = null;
				String tokenExpiry = null;

				Header[] authTokenHeaders = response.getHeaders("X-Auth-Token");
				Header[] authTokenExpiryHeaders = response.getHeaders("X-Auth-Token-Expiry");
				if(authTokenHeaders[0].getValue() != null && authTokenExpiryHeaders[0].getValue() != null)
				{
					authToken = authTokenHeaders[0].getValue();
					tokenExpiry = authTokenExpiryHeaders[0].getValue();
				
					return new LoginResult(true, true, null, authToken, tokenExpiry);
				}
				// Leaving the switch here falls through to the generic ERROR result at the end.
				break;

			// Every other status, for example 401 or 500, is reported as INCORRECT_CREDENTIALS
			// after the response body is logged.
			default:
				Log.d("imm", "login failed. Response code : " + httpStatus);
				String responseBody = MapFileUtils.readStream(response.getEntity().getContent());
				Log.d("imm", "login failed. Response body : " + responseBody);
				return new LoginResult(true, false, LoginError.INCORRECT_CREDENTIALS, null, null);
			}
		}
		catch (IOException e)
		{
			// An IOException is caught before the general Exception handler so that connection
			// failures report COULD_NOT_CONNECT with the request flag false.
			Log.e("imm", "Could not connect: " + e.getMessage());
			return new LoginResult(false, false, LoginError.COULD_NOT_CONNECT, null, null);
		}
		catch (Exception e)
		{
			// Any other exception falls through to the ERROR result below.
			e.printStackTrace();
			Log.e("imm", "Error: " + e.getMessage());
		}

		return new LoginResult(true, false, LoginError.ERROR, null, null);
	}

	/**
	 * Register a new user.
	 * 
	 * Returns an instance of RegistrationResult that indicates whether the
	 * registration was successful or not.
	 */
	public static RegistrationResult register(Context context,
			String username, String password, String emailAddress, String firstName, String lastName)
	{

		/* 2. check required params */
		if (username == null || password == null || emailAddress == null || firstName == null || lastName == null)
		{
			// Only nulls are rejected here, unlike login, so empty strings are sent on for the
			// server to judge.
			return new RegistrationResult(false, null, null, null);
		}

		try
		{
			HttpClient client = HttpClientFactory.createClient();
			HttpPost request = new HttpPost(AppKeyProvider.baseUrl + "/user");

			/* 4. populate params */

			request.setHeader("X-App-Key", AppKeyProvider.computeAppKey(context));
			request.setHeader("X-Device-Id", ImmApplication.getDeviceId(context));
			

			// There are six form fields, hence an initial capacity of 6.
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(6);

			nameValuePairs.add(new BasicNameValuePair("username", username));
			nameValuePairs.add(new BasicNameValuePair("firstname", firstName));
			nameValuePairs.add(new BasicNameValuePair("lastname", lastName));
			nameValuePairs.add(new BasicNameValuePair("emailaddress", emailAddress));
			nameValuePairs.add(new BasicNameValuePair("password", password));
			// Sends the default locale in its toString form, for example "en_GB".
			nameValuePairs.add(new BasicNameValuePair("locale", Locale.getDefault().toString()));


			// The fields go in a URL-encoded form body, not in headers as with login.
			request.setEntity(new UrlEncodedFormEntity(nameValuePairs));

			HttpResponse response = client.execute(request);

			// As with login, a missing or different protocol version wins over the status code.
			if (!hasMatchingProtocolVersion(response.getAllHeaders(), protocolVersion))
			{
				return new RegistrationResult(true, RegistrationError.UNSUPPORTED_PROTOCOL_VERSION, null, null);
			}

			/* 6. parse response */
			int httpStatus = response.getStatusLine().getStatusCode();

			switch (httpStatus)
			{
			// Success is 200 with a JSON body. A missing "token" or "token_expiry" makes getString
			// throw, which the catch below turns into UNKNOWN_ERROR.
			case HttpStatus.SC_OK:
				/* 7. parse successful response */

				String authToken = null;
				String tokenExpiry = null;
				String responseBody = MapFileUtils.readStream(response.getEntity().getContent());

				JSONObject json = new JSONObject(responseBody);
				authToken = json.getString("token");
				tokenExpiry = json.getString("token_expiry");
				return new RegistrationResult(true, null, authToken, tokenExpiry);
				
			default:

				// Error bodies are also parsed as JSON, so a non-JSON body or one with no "error"
				// field ends in the catch with UNKNOWN_ERROR.
				responseBody = MapFileUtils.readStream(response.getEntity().getContent());
				json = new JSONObject(responseBody);

				/* 8. parse unsuccessful response */
				Log.d("imm", "registration failed. Response code : " + httpStatus);
				Log.d("imm", "registration failed. Response body : " + responseBody);
				// Trimming lets a padded code such as " 20007 " still match below.
				String userErrorCode = json.getString("error").trim();

				if (userErrorCode.equals("20007"))
				{
					return new RegistrationResult(true, RegistrationError.USERNAME_ALREADY_EXISTS,null, null);
				}
				else if (userErrorCode.equals("20008"))
				{
					return new RegistrationResult(true, RegistrationError.EMAIL_ADDRESS_ALREADY_EXISTS,null, null);
				}
				else if (userErrorCode.equals("20009"))
				{
					// Code 20009 gives the same UNKNOWN_ERROR as an unrecognised code.
					return new RegistrationResult(true, RegistrationError.UNKNOWN_ERROR, null, null);
				}
				else if (userErrorCode.equals("20020"))
				{
					return new RegistrationResult(true, RegistrationError.INVALID_FIRST_NAME_LENGTH, null, null);
				}
				else if (userErrorCode.equals("20021"))
				{
					return new RegistrationResult(true, RegistrationError.INVALID_LAST_NAME_LENGTH, null, null);
				}
				else if (userErrorCode.equals("20022"))
				{
					return new RegistrationResult(true, RegistrationError.INVALID_USERNAME_LENGTH, null, null);
				}
				else if (userErrorCode.equals("20023"))
				{
					return new RegistrationResult(true, RegistrationError.INVALID_USERNAME_FORMAT, null, null);
				}
				else if (userErrorCode.equals("20024"))
				{
					return new RegistrationResult(true, RegistrationError.INVALID_EMAIL_ADDRESS, null, null);
				}
				else if (userErrorCode.equals("20025"))
				{
					return new RegistrationResult(true, RegistrationError.INVALID_PASSWORD_LENGTH, null, null);
				}
				else if (userErrorCode.equals("20026"))
				{
					return new RegistrationResult(true, RegistrationError.INVALID_PASSWORD_FORMAT, null, null);
				}

				// Any code not listed above, for example "20030", ends up here.
				return new RegistrationResult(true, RegistrationError.UNKNOWN_ERROR, null, null);
			}
		}
		catch (Exception e)
		{
			/* 9. handle generic errors */
			e.printStackTrace();
			// Unlike login, connection failures are not told apart: they also return true with
			// UNKNOWN_ERROR.
			return new RegistrationResult(true, RegistrationError.UNKNOWN_ERROR, null, null);
		}
	}

	/**
	 * The header name is matched without regard to case, but the value must equal the decimal
	 * string exactly. For version 1, "protocol-version: 1" passes while "1.0" or " 1" fails, and a
	 * response with no such header fails.
	 */
	private static boolean hasMatchingProtocolVersion(Header[] headers,
			int protocolVersion)
	{
		for (int i = 0; i < headers.length; ++i)
		{
			Header header = headers[i];
			if (header.getName().equalsIgnoreCase("Protocol-Version")
					&& header.getValue().equals(String.valueOf(protocolVersion)))
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Drops the stored credentials first, then empties the "sharedmaps" and "contactpreviews"
	 * bitmap cache directories.
	 */
	public static void clearSessionData(Context context)
	{
		UserSessionStore.clearCredentials(context);
		
		BitmapCache.clearDirectory("sharedmaps");
		BitmapCache.clearDirectory("contactpreviews");
	}

}
