package com.callavo.imindmap.contacts.tasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.callavo.imindmap.contacts.ContactsService;
import com.callavo.imindmap.dialogs.ProgressDialogFactory;
import com.callavo.imindmap.network2.NetworkChecker;
import com.callavo.imindmap.privateshare.PrivateShareService;
import com.callavo.imindmap.user.account.UserSessionStore;

import java.util.ArrayList;

/**
 * Gathers the contacts and the shares for the query, then posts the share dialog to the UI thread.
 * Returns 1 when online and -1 when offline.
 */
public final class ShareProfileTask extends AsyncTask<String, Void, Integer> {
	
	/**
	 * The handler used to post to the UI thread
	 */
	private Handler handler = new android.os.Handler();
	
	/**
	 * Where the task is being run from
	 */
	Context context;
	
	/**
	 * A progress dialog which is display while loading takes place
	 */
	private ProgressDialog progressDialog;
	
	/**
	 * The original query text
	 */
	String query;
	
	/**
	 * Create a new share profile task
	 * @param context
	 */
	public ShareProfileTask(Context context, String query) {

		// Set the context to that specified
		this.context = context;  
		
		// Set the query
		this.query= query;
		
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
			progressDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Load the contacts and shares in the background and post the results dialog
	 */
	@Override
	protected final Integer doInBackground(String... params) {
		
		// Called before isOnline so the checker has a context to work with.
		NetworkChecker.getInstance(context);
		
		if (NetworkChecker.isOnline()) {
		
			// Create the service
			ContactsService contactsService = new ContactsService(context);
			// Each run creates its own services rather than holding them as fields, unlike the
			// other tasks.
			PrivateShareService privateShareService = new PrivateShareService(context);
			
			// Get the current list of contacts
			ArrayList notGroupsDataContacts = contactsService.getContacts();
			
			// Filter the contacts by type
			ArrayList contacts = ContactsService.filterContactsByType(notGroupsDataContacts, 4);
			
			// Get the list of shares for the query
			ArrayList sharesForGraph = privateShareService.getSharesForMap(UserSessionStore.loadCredentials(context), query);
			
			 // Post the results to the handler
			handler.post(new ShowResultsRunnable(this, contacts, sharesForGraph));
			
			// The dialog is posted through the handler before this returns, so it is queued before
			// onPostExecute dismisses the progress dialog.
			return 1;
			
		} else {
			
			// When offline nothing is fetched and no dialog is shown, so the caller must handle -1
			// itself.
			return -1;
			
		}
		
	}
	
	/**
	 * Once the task is finished remove the progress dialog
	 */
	@Override
	protected final void onPostExecute(Integer result) {
		
		super.onPostExecute(result);
		
		try {
			progressDialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

}
