package com.callavo.imindmap.user.login;

/**
 * The outcome of AuthService.login: whether the server answered, whether the user was
 * authenticated, and the session token with its expiry on success.
 */
public final class LoginResult {
	private boolean connected;
	private boolean authenticated;
	private LoginError error;
	private String token;
	/**
	 * The expiry stays the server's text. LoginTask passes it unparsed into Credentials.
	 */
	private String tokenExpiry;

	/**
	 * Nothing is checked here. Token and expiry are kept as given, so read getAuthenticated before
	 * using them.
	 */
	public LoginResult(boolean connected, boolean authenticated, LoginError error, String token, String tokenExpiry) {
		this.connected = connected;
		this.authenticated = authenticated;
		this.error = error;
		this.token = token;
		this.tokenExpiry = tokenExpiry;
	}

	public boolean getConnected() {
		return connected;
	}

	public boolean getAuthenticated() {
		return authenticated;
	}

	public LoginError getError() {
		return error;
	}

	public String getToken() {
		return token;
	}

	public String getTokenExpiry() {
		return tokenExpiry;
	}
}
