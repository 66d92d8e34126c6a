package com.callavo.imindmap.contacts.tasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.callavo.imindmap.contacts.ContactsService;
import com.callavo.imindmap.dialogs.ProgressDialogFactory;

import java.util.ArrayList;

/**
 * Searches the contacts for a single query string in the background.
 */
public final class LoadGroupTask extends AsyncTask<String, Void, ArrayList<?>> {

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
	 * Create a new load group task
	 * @param context
	 */
	public LoadGroupTask(Context context) {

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
			// A failure to show the dialog is logged only, and the search continues.
			progressDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Search the contacts matching the query in the background
	 */
	@Override
	protected final ArrayList<?> doInBackground(String... params) {
		
		// Starts as an empty list, so a call without exactly one query returns an empty list
		// rather than null.
		ArrayList<?> contacts = new ArrayList<>(); // Default contacts for if the parameter is invalid
		
		// Only perform the operation if supplied parameter is in a valid format
		if (params.length == 1) {
		
			// Perform a search for the contacts which match the query
			contacts = manager.searchContacts(params[0]);
			
		}
		
		return contacts;
	}
	
	/**
	 * Once the task is finished remove the progress dialog
	 */
	@Override
	protected final void onPostExecute(ArrayList<?> result) {
		
		super.onPostExecute(result);
		
		try {
			// The dialog is dismissed once the search results arrive.
			progressDialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

}
