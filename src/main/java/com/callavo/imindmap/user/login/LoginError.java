package com.callavo.imindmap.user.login;

/**
 * Why a login failed.
 */
public enum LoginError {
	/**
	 * Reordering changes the ordinal() of the moved constants. Anything that relies on ordinal
	 * values would then change too.
	 */
	INCORRECT_CREDENTIALS, UNSUPPORTED_PROTOCOL_VERSION, ERROR, COULD_NOT_CONNECT
}
