package com.callavo.imindmap.contacts.tasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.callavo.imindmap.contacts.ContactsService;
import com.callavo.imindmap.contacts.profile.Profile;
import com.callavo.imindmap.dialogs.ProgressDialogFactory;

/**
 * Loads the user's own profile in the background. Any string arguments are ignored.
 */
public final class FetchProfileTask extends AsyncTask<String, Void, Profile> {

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

	/**
	 * Create a new fetch profile task
	 * @param context
	 */
	public FetchProfileTask(Context context) {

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
			// A failure to show the dialog is logged only, and loading continues.
			progressDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Load the user's own profile in the background
	 */
	@Override
	protected final Profile doInBackground(String... params) {

		// A null from the service is passed straight through as the result.
		return manager.getOwnProfile();
	}
	
	/**
	 * Once the task is finished remove the progress dialog
	 */
	@Override
	protected final void onPostExecute(Profile result) {
		
		super.onPostExecute(result);
		
		try {
			// The dialog is dismissed once the profile arrives.
			progressDialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

}
