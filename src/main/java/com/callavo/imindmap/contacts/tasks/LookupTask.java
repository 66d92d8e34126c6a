package com.callavo.imindmap.contacts.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.callavo.imindmap.contacts.ContactsService;
import com.callavo.imindmap.contacts.profile.Profile;

/**
 * Looks up a profile by id in the background without showing any dialog. A null result means
 * either no match or a wrong argument count.
 */
public final class LookupTask extends AsyncTask<String, Void, Profile> {
	
	/**
	 * Where the task is being run from
	 */
	private Context context;
	
	/**
	 * The contacts service used to look up the profile
	 */
	private ContactsService manager;

	/**
	 * Create a new lookup task
	 * @param context
	 */
	public LookupTask(Context context) {

		// Set the context to that specified
		this.context = context;  
		
		// Create the contacts service
		manager = new ContactsService(this.context);
		
	}
	
	/**
	 * Look up the profile for the supplied id in the background
	 */
	@Override
	protected final Profile doInBackground(String... params) {
		
		// Stays null unless exactly one id is supplied.
		Profile profile = null;
		
		// Only perform the operation if supplied parameter is in a valid format
		if (params.length == 1) {
		
			// Then perform the load operation
			profile = manager.getProfileById(params[0]);
			
		}
		
		return profile;
		
	}

}
