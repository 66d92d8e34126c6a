package com.callavo.imindmap.contacts.tasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.callavo.imindmap.contacts.ContactsService;
import com.callavo.imindmap.dialogs.ProgressDialogFactory;

import java.util.ArrayList;

/**
 * Loads the full contact list in the background. Any string arguments are ignored.
 */
public final class LoadContactsTask extends AsyncTask<String, Void, ArrayList> {

	/**
	 * Where the task is being run from
	 */
	private Context context;
	
	/**
	 * The contact manager to load the contacts
	 */
	private ContactsService manager;
	
	/**
	 * A progress dialog which is display while loading takes place
	 */
	private ProgressDialog progressDialog;
	
	/**
	 * Create a new load contacts task
	 * @param context
	 */
	public LoadContactsTask(Context context) {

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
	
	@Override
	protected final ArrayList doInBackground(String... params) {
		
		// Get the current list of contacts
		ArrayList contacts = manager.getContacts();
		
		// The service's list is returned as it is, with no copy and no null check.
		return contacts;
	}
	
	/**
	 * Once the task is finished remove the progress dialog
	 */
	@Override
	protected final void onPostExecute(ArrayList result) {
		
		super.onPostExecute(result);
		
		try {
			// The dialog is dismissed once the list arrives.
			progressDialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

}
