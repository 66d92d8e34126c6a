package com.callavo.imindmap.contacts.ui;

import android.app.Activity;

import com.callavo.imindmap.contacts.tasks.TaskCallback;

/**
 * Helper class for user tasks.
 *
 */
public final class ContactsUiHelper
{
	/**
	 * Runs a {@link ContactLoadRunnable} on the UI thread.
	 * @param callback
	 * 		The {@link TaskCallback} object.
	 */
	public static void loadOnUiThread(final Activity activity, final TaskCallback callback)
	{
		// The runnable is queued on the activity's UI thread, so it may run after this method has
		// returned.
		activity.runOnUiThread(new ContactLoadRunnable(activity, callback));
	}
}
