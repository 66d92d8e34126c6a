/*
 * Holds a username, an auth token and its expiry as unchanging strings. The constructor throws for
 * any null, so every getter on a built instance returns non-null.
 */
package com.callavo.imindmap.user.account;

/**
 * This class is solely responsible for encapsulating a particular set of
 * credentials.
 * 
 */
public final class Credentials
{
	private String username;
	private String authToken;
	private String tokenExpiry;

	public Credentials(String user, String token, String tokenExpiry)
	{

		if (user == null || token == null || tokenExpiry == null)
		{
			throw new IllegalArgumentException("Username and Auth Token must all be included");
		}

		username = user;
		authToken = token;
		this.tokenExpiry = tokenExpiry;
	}
	

	
	public final String getUsername()
	{
		return username;
	}

	public final String getAuthToken()
	{
		return authToken;
	}

	public final String getTokenExpiry()
	{
		return tokenExpiry;
	}
}
