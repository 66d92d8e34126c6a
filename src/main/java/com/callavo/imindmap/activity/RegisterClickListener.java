/*
 * Validates the registration form on click. If every check passes, it starts a RegistrationTask
 * with the field values and waits for the task on a new thread via RegistrationResultRunnable. The
 * checks run in a fixed order and stop at the first failure, so each click shows at most one error
 * dialog: first name, then last name, email, username length, username characters, password length
 * and password spaces.
 */
package com.callavo.imindmap.activity;

import android.util.Patterns;
import android.view.View;
import android.widget.EditText;

import com.callavo.imindmap.resources.StringIds;
import com.callavo.imindmap.user.register.RegistrationTask;

final class RegisterClickListener implements View.OnClickListener {
	/**
	 * Package-visible so RegistrationResultRunnable can reach the activity.
	 */
	final LoginActivity activity;
	private EditText firstNameField, lastNameField, emailField, userNameField, passwordField;

	RegisterClickListener(final LoginActivity activity, 
			EditText firstNameField, EditText lastNameField, EditText emailField,
			EditText userNameField, EditText passwordField) {
		this.activity = activity;
		this.firstNameField = firstNameField;
		this.lastNameField = lastNameField;
		this.emailField = emailField;
		this.userNameField = userNameField;
		this.passwordField = passwordField;
	}

	@Override
	public final void onClick(View v) {
		String firstName = firstNameField.getText().toString();
		String lastName = lastNameField.getText().toString();
		String email = emailField.getText().toString();
		String username = userNameField.getText().toString();
		String password = passwordField.getText().toString();
		boolean isValid = true;
		// trimmed copies are only used for validation; the task receives the raw input
		String trimmedFirstName = firstName.trim();
		String trimmedLastName = lastName.trim();
		String trimmedEmail = email.trim();
		String trimmedUsername = username.trim();
		String trimmedPassword = password.trim();
		
		// The minimum is checked on the trimmed name but the maximum on the raw one, so 49 letters
		// plus two trailing spaces, 51 characters in all, fails here.
		if (!(trimmedFirstName.length() >= LoginActivity.MIN_NAME_LENGTH && firstName.length() <= LoginActivity.MAX_NAME_LENGTH)) {
			isValid = false;
			activity.showError(activity.getResources().getString(StringIds.com_callavo_i18n_mobile_firstNameInvalid));
		}
		else if (!(trimmedLastName.length() >= LoginActivity.MIN_NAME_LENGTH && trimmedLastName.length() <= LoginActivity.MAX_NAME_LENGTH)) {
			isValid = false;
			activity.showError(activity.getResources().getString(StringIds.com_callavo_i18n_mobile_lastNameInvalid));
		}
		else if (!Patterns.EMAIL_ADDRESS.matcher(trimmedEmail).matches()) {
			isValid = false;
			activity.showError(activity.getResources().getString(StringIds.com_callavo_i18n_mobile_emailInvalid));
		}
		else if (!(trimmedUsername.length() >= LoginActivity.MIN_USERNAME_LENGTH && trimmedUsername.length() <= LoginActivity.MAX_USERNAME_LENGTH)) {
			isValid = false;
			activity.showError(activity.getResources().getString(StringIds.com_callavo_i18n_mobile_userNameInvalid));
		}
		else if (!trimmedUsername.matches("^[a-z0-9_-]+$")) {
			isValid = false;
			activity.showError(activity.getResources().getString(StringIds.com_callavo_i18n_mobile_userNameInvalid));
		}
		else if (!(trimmedPassword.length() >= LoginActivity.MIN_PASSWORD_LENGTH && trimmedPassword.length() <= LoginActivity.MAX_PASSWORD_LENGTH)) {
			isValid = false;
			activity.showError(activity.getResources().getString(StringIds.com_callavo_i18n_mobile_passwordInvalidLength));
		}
		else if (!trimmedPassword.matches("^[^\\ ]+$")) {
			isValid = false;
			activity.showError(activity.getResources().getString(StringIds.com_callavo_i18n_mobile_passwordSpaces));
		}
		
		if (isValid) {
			RegistrationTask task = new RegistrationTask(activity);
			// Argument order is username, password, email, first name, last name.
			task.execute(username, password, email, firstName, lastName);
			// The username is passed along so the result runnable can build credentials for the
			// new account.
			new Thread(new RegistrationResultRunnable(this, task, username)).start();
		}
	}
}
