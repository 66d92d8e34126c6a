package com.callavo.imindmap.contacts.tasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.callavo.imindmap.contacts.ContactsService;
import com.callavo.imindmap.dialogs.ProgressDialogFactory;

/**
 * Adds a contact by a single string argument and returns whether it succeeded, in spite of the
 * class name.
 */
public final class RemoveContactTask extends AsyncTask<String, Void, Boolean> {
	
	/**
	 * Where the task is being run from
	 */
	private Context context;
	
	/**
	 * The contacts service used for the contact operation
	 */
	private ContactsService manager;
	
	/**
	 * A progress dialog which is display while loading takes place
	 */
	private ProgressDialog progressDialog;
	
	/**
	 * Create a new remove contact task
	 * @param context
	 */
	public RemoveContactTask(Context context) {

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
			// A failure to show the dialog is logged only, and the operation continues.
			progressDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Perform the contact operation in the background
	 */
	@Override
	protected final Boolean doInBackground(String... params) {
		
		// Stays false unless exactly one argument is supplied, in which case no add is attempted.
		boolean result = false;
		
		// Only add the contact if the parameter contains one value
		if (params.length == 1) {
		
			// Then perform the add operation
			result = manager.addContact(params[0]);
			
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
			// The dialog is dismissed once the result arrives.
			progressDialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

}
