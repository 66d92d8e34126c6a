package com.callavo.imindmap.contacts.tasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.callavo.imindmap.contacts.ContactsService;
import com.callavo.imindmap.dialogs.ProgressDialogFactory;

/**
 * Calls the service to accept the terms in the background. Any string arguments are ignored.
 */
public final class RefreshTask extends AsyncTask<String, Void, Boolean> {
	
	/**
	 * Where the task is being run from
	 */
	private Context context;
	
	/**
	 * The contacts service used to accept the terms
	 */
	private ContactsService manager;
	
	/**
	 * A progress dialog which is display while loading takes place
	 */
	private ProgressDialog progressDialog;
	
	/**
	 * Create a new refresh task
	 * @param context
	 */
	public RefreshTask(Context context) {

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
			// A failure to show the dialog is logged only and does not stop the task.
			progressDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Accept the terms in the background
	 */
	@Override
	protected final Boolean doInBackground(String... params) {
		
		// Make a call to the service to accept the terms and conditions
		return manager.acceptTerms();
		
	}
	
	/**
	 * Once the task is finished hide the progress dialog
	 */
	@Override
	protected final void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		
		try {
			// The dialog is hidden rather than dismissed, so it stays attached to the context
			// after the task ends.
			progressDialog.hide();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

}
