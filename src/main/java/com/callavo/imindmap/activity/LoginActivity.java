/*
 * Abstract login screen whose subclasses decide, through onLoginSucceeded, what follows a
 * successful sign-in. login starts a LoginTask with the typed username and password and hands it
 * to a new thread running LoginResultRunnable. register builds the registration dialog once and
 * shows it. showError posts a message dialog to the UI thread, so worker threads may call it.
 */
package com.callavo.imindmap.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.callavo.imindmap.dialogs.EnterKeyClickListener;
import com.callavo.imindmap.resources.LayoutIds;
import com.callavo.imindmap.resources.ResourceIds;
import com.callavo.imindmap.user.account.UserSessionStore;
import com.callavo.imindmap.user.login.LoginTask;

public abstract class LoginActivity extends BaseActivity {
	
    /**
     * Inclusive length limits, read by the registration form's validation.
     */
    static int MIN_NAME_LENGTH = 1;
    static int MAX_NAME_LENGTH = 50;
    
	static int MIN_USERNAME_LENGTH = 3;
    static int MAX_USERNAME_LENGTH = 25;
	
	static int MIN_PASSWORD_LENGTH = 6;
    static int MAX_PASSWORD_LENGTH = 40;
	
	public abstract void onLoginSucceeded();
	
	/* (non-Javadoc)
	 * @see com.callavo.imindmap.activity.BaseActivity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.login);
		EditText password = (EditText) findViewById(ResourceIds.passwordEditText);
		password.setOnKeyListener(new EnterKeyClickListener((Button) findViewById(ResourceIds.button1)));
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Checked on every start, so saved credentials skip the form and call onLoginSucceeded at
		// once.
		if (UserSessionStore.loadCredentials(this) != null) {
			onLoginSucceeded();
		}
	}

	public void login(View v)
	{					
		EditText loginEditText = (EditText) findViewById(ResourceIds.loginEditText);
		EditText passwordEditText = (EditText) findViewById(ResourceIds.passwordEditText);
		String username = loginEditText.getText().toString();
		String password = passwordEditText.getText().toString();
		LoginTask task = new LoginTask(LoginActivity.this);
		task.execute(username, password);
		// The runnable blocks on the task's get, so it runs on its own thread instead of the UI
		// thread.
		new Thread(new LoginResultRunnable(this, task)).start();
		
	}
	
	Dialog registrationDialog;
	public void register(View v)
	{
		runOnUiThread(new ShowRegisterDialogRunnable(this));				
	}
	
	final void showError(String message)
	{
		runOnUiThread(new ErrorDialogRunnable(this, message));
	}
}
