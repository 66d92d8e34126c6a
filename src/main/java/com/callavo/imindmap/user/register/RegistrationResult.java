package com.callavo.imindmap.user.register;

/**
 * The outcome of AuthService.register: the new session token with its expiry, or the error.
 */
public final class RegistrationResult {
	private boolean connected;
	private RegistrationError error;
	private String token;
	private String tokenExpiry;

	public RegistrationResult(boolean connected, RegistrationError error, String token, String tokenExpiry) {
		this.connected = connected;
		this.error = error;
		this.token = token;
		this.tokenExpiry = tokenExpiry;
	}

	public RegistrationError getError() {
		return error;
	}

	/**
	 * The token and expiry go straight into Credentials after registering, as EditorTest does.
	 */
	public String getToken() {
		return token;
	}

	public String getTokenExpiry() {
		return tokenExpiry;
	}
}
