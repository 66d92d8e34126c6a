package com.callavo.imindmap.contacts.tasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.callavo.imindmap.contacts.ContactsService;
import com.callavo.imindmap.contacts.profile.Profile;
import com.callavo.imindmap.dialogs.ProgressDialogFactory;

/**
 * Reports whether the user's own profile exists and is valid. Any string arguments are ignored.
 */
public final class CheckProfileTask extends AsyncTask<String, Void, Boolean> {

	/**
	 * Where the task is being run from
	 */
	private Context context;
	
	/**
	 * The contacts service used to load the profile
	 */
	private ContactsService manager;
	
	/**
	 * A progress dialog which is display while loading takes place
	 */
	private ProgressDialog progressDialog;
	
	public CheckProfileTask(Context context) {

		// Set the context to that specified
		this.context = context;  
		
		// Create the contacts service
		manager = new ContactsService(this.context);
		
		// Create the progress dialog
		progressDialog = ProgressDialogFactory.createProgressDialog(this.context, 0, "");
		
	}
	
	/**
	 * Before execution show the dialog
	 */
	@Override
	protected final void onPreExecute() {
		
		super.onPreExecute();

		try {
			// A failure to show the dialog is logged only, and the check still runs.
			progressDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	@Override
	protected final Boolean doInBackground(String... params) {
		
		// Defaults to false, so a missing profile is reported the same way as an invalid one.
		boolean result = false;
		
		// Get the user's own profile
		Profile profile = manager.getOwnProfile();
		
		// Only check the profile if one was found
		if (profile != null) {
		
			result = profile.isValid();
			
		}
		
		return Boolean.valueOf(result);
	}
	
	/**
	 * Once the task is finished hide the progress dialog
	 */
	@Override
	protected final void onPostExecute(Boolean result) {
		
		super.onPostExecute(result);
		
		try {
			// The dialog is hidden rather than dismissed when the check finishes.
			progressDialog.hide();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

}
