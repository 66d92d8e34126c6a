package com.callavo.imindmap.contacts.tasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.callavo.imindmap.contacts.ContactsService;
import com.callavo.imindmap.dialogs.ProgressDialogFactory;

/**
 * Fetches the terms text in the background. Any string arguments are ignored.
 */
public final class FetchStringTask extends AsyncTask<String, Void, String> {

	/**
	 * Where the task is being run from
	 */
	private Context context;
	
	/**
	 * The contacts service used to fetch the text
	 */
	private ContactsService manager;
	
	/**
	 * A progress dialog which is display while loading takes place
	 */
	private ProgressDialog progressDialog;
	
	/**
	 * Create a new fetch string task
	 * @param context
	 */
	public FetchStringTask(Context context) {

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

			// A failure to show the dialog is logged only, and the fetch still proceeds.
			progressDialog.show();

		} catch (Exception e) {

			e.printStackTrace();

		}

	}

	
	/**
	 * Fetch the terms text in the background
	 */
	@Override
	protected final String doInBackground(String... params) {
	
		// Whatever the service returns, including null, is passed on as the result unchanged.
		String result = manager.getTermsText();
		
		return result;
	}
	
	/**
	 * Once the task is finished hide the progress dialog
	 */
	@Override
	protected final void onPostExecute(String result) {
		
		super.onPostExecute(result);
		
		try {
			// The dialog is hidden rather than dismissed once the text arrives.
			progressDialog.hide();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

}
