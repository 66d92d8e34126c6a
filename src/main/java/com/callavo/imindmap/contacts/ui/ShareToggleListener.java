/*
 * Sends a new access level for a contact's share when its toggle flips: checked sends access 4 and
 * unchecked sends access 3, each in a share entry for the contact's user id.
 */
package com.callavo.imindmap.contacts.ui;

import android.widget.CompoundButton;

import com.callavo.imindmap.contacts.data.Contact;
import com.callavo.imindmap.privateshare.data.ShareEntry;

/**
 * Listener on the toggle button in a share item.
 *
 */
final class ShareToggleListener implements CompoundButton.OnCheckedChangeListener
{
	private ShareWithContactsAdapter owner;
	private Contact contact;
	
	ShareToggleListener(ShareWithContactsAdapter owner, Contact contact)
	{
		this.owner = owner;
		this.contact = contact;
	}
	
	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		/* Enable or disable sharing */
		int access = isChecked ? 4 : 3;
		// The last argument is always false here, unlike in ShareCheckListener, which passes true
		// when the share box is cleared.
		ShareWithContactsAdapter.updateShare(owner, new ShareEntry(contact.getUserId(), 1, access), false);
	}
}
