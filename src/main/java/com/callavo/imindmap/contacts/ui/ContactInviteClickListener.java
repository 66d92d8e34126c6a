/*
 * On click, starts a RemoveContactTask with the contact's id, then starts a BooleanResultPoster on
 * a new thread with this listener and the task.
 */
package com.callavo.imindmap.contacts.ui;

import android.view.View;

import com.callavo.imindmap.contacts.data.Contact;
import com.callavo.imindmap.contacts.tasks.RemoveContactTask;

/**
 * Click listener for contact invite button.
 *
 */
final class ContactInviteClickListener implements View.OnClickListener
{
	final ContactDetailDialog owner;
	private Contact contact;
	
	ContactInviteClickListener(ContactDetailDialog owner, Contact contact)
	{
		this.owner = owner;
		this.contact = contact;
	}
	
	@Override
	public final void onClick(View v)
	{
		RemoveContactTask task = new RemoveContactTask(this.owner.getContext());
		String id = this.contact.getId();
		// The task's result is not read here; the poster thread receives the task, so this handler
		// returns immediately.
		task.execute(id);

		// send result on ui thread
		new Thread(new BooleanResultPoster(this, task)).start();
	}
}
