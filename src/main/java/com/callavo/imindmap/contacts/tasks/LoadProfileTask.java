package com.callavo.imindmap.contacts.tasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.callavo.imindmap.contacts.ContactsService;
import com.callavo.imindmap.contacts.profile.Profile;
import com.callavo.imindmap.contacts.profile.ProfileResult;
import com.callavo.imindmap.dialogs.ProgressDialogFactory;

/**
 * Runs on a worker thread and returns the result of saving a single profile, showing a progress
 * dialog for the duration of the save.
 */
public final class LoadProfileTask extends AsyncTask<Profile, Void, ProfileResult> {
	
	/**
	 * Where the task is being run from
	 */
	private Context context;
	
	/**
	 * The contacts service used to save the profile
	 */
	private ContactsService manager;
	
	/**
	 * A progress dialog which is display while loading takes place
	 */
	private ProgressDialog progressDialog;
	
	/**
	 * Create a new load profile task
	 * @param context
	 */
	public LoadProfileTask(Context context) {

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
			// A failure to show the dialog is only logged, so the save in the background still
			// goes ahead.
			progressDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Save the supplied profile in the background
	 */
	@Override
	protected final ProfileResult doInBackground(Profile... params) {
		
		ProfileResult result;
		
		// Only perform the save if supplied profile is valid
		if (params.length == 1) {
		
			// Then perform the save operation
			result = manager.saveProfile(params[0]);
			
		} else { // Else return that the profile was not valid
		
			// If no profile or more than one is passed, nothing is saved and this result is
			// returned in place of a save result.
			result = ProfileResult.LOCAL_PROFILE_NULL;
			
		}
		
		return result;
		
	}
	
	/**
	 * Once the task is finished remove the progress dialog
	 */
	@Override
	protected final void onPostExecute(ProfileResult result) {
		super.onPostExecute(result);
		
		try {
			// The dialog is dismissed rather than hidden, so this task instance cannot show it
			// again.
			progressDialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

}
