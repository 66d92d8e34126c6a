/*
 * On click, starts a RemoveContactTask for the contact's id and hands the task to a
 * ShareCheckRunnable on a new thread, which waits for its result.
 */
package com.callavo.imindmap.contacts.ui;

import android.view.View;

import com.callavo.imindmap.contacts.data.Contact;
import com.callavo.imindmap.contacts.tasks.RemoveContactTask;

final class ContactActionClickListener implements View.OnClickListener
{
	final ContactDetailDialog owner;
	private Contact contact;
	
	ContactActionClickListener(ContactDetailDialog owner, Contact contact)
	{
		this.owner = owner;
		this.contact = contact;
	}
	
	@Override
	public final void onClick(View v)
	{
		RemoveContactTask task = new RemoveContactTask(this.owner.getContext());
		String id = this.contact.getId();
		// The result is awaited on the new thread below rather than here, so this click handler
		// returns at once.
		task.execute(id);

		// send result on ui thread
		new Thread(new ShareCheckRunnable(this, task)).start();
	}
}
