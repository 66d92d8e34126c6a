/*
 * Runs on its own thread, blocks until a registration task finishes and reacts to its result. A
 * token together with an expiry counts as success: credentials for the typed username are saved,
 * the registration dialog is dismissed and onLoginSucceeded is called. Any other result maps its
 * RegistrationError to a localized message shown through showError. A null error, UNKNOWN_ERROR,
 * values without a case and exceptions while waiting all fall back to the generic
 * registration-failed text.
 */
package com.callavo.imindmap.activity;

import com.callavo.imindmap.resources.StringIds;
import com.callavo.imindmap.user.account.Credentials;
import com.callavo.imindmap.user.account.UserSessionStore;
import com.callavo.imindmap.user.register.RegistrationError;
import com.callavo.imindmap.user.register.RegistrationResult;
import com.callavo.imindmap.user.register.RegistrationTask;

final class RegistrationResultRunnable implements Runnable {
	/**
	 * Used only to reach its activity field.
	 */
	private RegisterClickListener registerListener;
	private RegistrationTask registrationTask;
	/**
	 * The username as typed in the form, untrimmed, stored in the new credentials.
	 */
	private String username;

	RegistrationResultRunnable(RegisterClickListener registerListener,
			RegistrationTask registrationTask, String username) {
		this.registerListener = registerListener;
		this.registrationTask = registrationTask;
		this.username = username;
	}

	@Override
	public final void run() {
		try {
			RegistrationResult result = (RegistrationResult) registrationTask
					.get();
			// Success requires both a token and its expiry. The credentials are saved before login
			// succeeds, so onStart will find them later.
			if ((result.getToken() != null) && (result.getTokenExpiry() != null)) {
				Credentials creds = new Credentials(username, result.getToken(), result.getTokenExpiry());
				UserSessionStore.saveCredentials(registerListener.activity, creds);
				// This dismiss runs on this worker thread rather than through runOnUiThread.
				registerListener.activity.registrationDialog.dismiss();
				registerListener.activity.onLoginSucceeded();
			} else {
				LoginActivity activity = registerListener.activity;
				RegistrationError error = result.getError();
				// Handled before the switch, because switching on a null enum throws a
				// NullPointerException.
				if (error == null) {
					activity.showError(activity.getResources().getString(
							StringIds.com_callavo_i18n_mobile_registrationUnsuccessful));
					return;
				}
				switch (error) {
				case EMAIL_ADDRESS_ALREADY_EXISTS:
					activity.showError(activity.getResources().getString(
							StringIds.com_callavo_i18n_mobile_emailExists));
					break;
				case INVALID_EMAIL_ADDRESS:
					activity.showError(activity.getResources().getString(
							StringIds.com_callavo_i18n_mobile_emailInvalid));
					break;
				case INVALID_FIRST_NAME_LENGTH:
					activity.showError(activity.getResources().getString(
							StringIds.com_callavo_i18n_mobile_firstNameInvalid));
					break;
				case INVALID_LAST_NAME_LENGTH:
					activity.showError(activity.getResources().getString(
							StringIds.com_callavo_i18n_mobile_lastNameInvalid));
					break;				
				case USERNAME_ALREADY_EXISTS:
					activity.showError(activity.getResources().getString(
							StringIds.com_callavo_i18n_mobile_usernameExists));
					break;
				// Both username errors share one message, as the client-side checks do.
				case INVALID_USERNAME_FORMAT:
					activity.showError(activity.getResources().getString(
							StringIds.com_callavo_i18n_mobile_userNameInvalid));
					break;
				case INVALID_USERNAME_LENGTH:
					activity.showError(activity.getResources().getString(
							StringIds.com_callavo_i18n_mobile_userNameInvalid));
					break;	
				case INVALID_PASSWORD_LENGTH:
					activity.showError(activity.getResources().getString(
							StringIds.com_callavo_i18n_mobile_passwordInvalidLength));
					break;	
				case INVALID_PASSWORD_FORMAT:
					activity.showError(activity.getResources().getString(
							StringIds.com_callavo_i18n_mobile_passwordSpaces));
					break;	
				case UNSUPPORTED_PROTOCOL_VERSION:
					activity.showError(activity.getResources().getString(
							StringIds.com_callavo_i18n_mobile_service_unsupportedprotocol));
					break;
				// UNKNOWN_ERROR and default give the same text as a null error.
				case UNKNOWN_ERROR:
					activity.showError(activity.getResources().getString(
							StringIds.com_callavo_i18n_mobile_registrationUnsuccessful));
					break;		
				default:
					activity.showError(activity.getResources().getString(
							StringIds.com_callavo_i18n_mobile_registrationUnsuccessful));
					break;
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			registerListener.activity.showError(registerListener.activity.getResources().getString(StringIds.com_callavo_i18n_mobile_registrationUnsuccessful));
		}
	}
}
