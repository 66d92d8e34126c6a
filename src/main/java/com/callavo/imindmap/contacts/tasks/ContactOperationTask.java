package com.callavo.imindmap.contacts.tasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.callavo.imindmap.contacts.ContactsService;
import com.callavo.imindmap.contacts.data.Contact;
import com.callavo.imindmap.dialogs.ProgressDialogFactory;

/**
 * Deletes a single contact in the background and reports whether the delete succeeded as a
 * Boolean.
 */
public final class ContactOperationTask extends AsyncTask<Contact, Void, Boolean> {
	
	/**
	 * Where the task is being run from
	 */
	private Context context;
	
	/**
	 * The contacts service used to delete the contact
	 */
	private ContactsService manager;

	/**
	 * A progress dialog which is display while loading takes place
	 */
	private ProgressDialog progressDialog;
	
	/**
	 * Create a new contact operation task
	 * @param context
	 */
	public ContactOperationTask(Context context) {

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
			// Any failure to show the dialog is logged and swallowed, so the delete still runs.
			progressDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Delete the supplied contact in the background
	 */
	@Override
	protected final Boolean doInBackground(Contact... params) {
		
		// Stays false when the argument count is not exactly one, so a wrong call reports failure
		// and deletes nothing.
		boolean result = false;
		
		// Only perform the operation if supplied parameter is in a valid format
		if (params.length == 1) {
		
			// Then perform the delete operation
			result = manager.deleteContact(params[0]);
			
		}
		
		return Boolean.valueOf(result);
		
	}
	
	/**
	 * Once the task is finished remove the progress dialog
	 */
	@Override
	protected final void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		
		try {
			// The dialog is dismissed here, not hidden, once the result arrives.
			progressDialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

}
