/*
 * Passes a loaded contact list to showContacts on the dialog listener reached through the owner
 * chain, then dismisses the dialog at the end of that chain.
 */
package com.callavo.imindmap.contacts.ui;

import java.util.ArrayList;

final class RefreshListRunnable implements Runnable
{
	private ContactsResultPoster owner;
	private ArrayList list;
	
	RefreshListRunnable(ContactsResultPoster owner, ArrayList list)
	{
		this.owner = owner;
		this.list = list;
	}
	
	@Override
	public final void run()
	{
		// Refresh list and close dialog on ui thread
		this.owner.owner.owner.dialogListener.showContacts(this.list);
		this.owner.owner.owner.dismiss();
	}
}
