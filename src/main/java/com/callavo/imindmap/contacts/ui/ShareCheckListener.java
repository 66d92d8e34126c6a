package com.callavo.imindmap.contacts.ui;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import com.callavo.imindmap.contacts.data.Contact;
import com.callavo.imindmap.privateshare.data.ShareEntry;

/**
 * Responds to the share checkbox of one contact row. It shows or hides that row's access toggle
 * and sends a share entry for the contact's user id to ShareWithContactsAdapter.updateShare.
 */
final class ShareCheckListener implements CompoundButton.OnCheckedChangeListener
{
	private ShareWithContactsAdapter owner;
	private ToggleButton toggle;
	private boolean isSecondary;
	private Contact contact;
	
	ShareCheckListener(ShareWithContactsAdapter owner, ToggleButton toggle, boolean isSecondary, Contact contact)
	{
		this.owner = owner;
		this.toggle = toggle;
		this.isSecondary = isSecondary;
		this.contact = contact;
	}
	
	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		// Checking the box always shows the toggle reset to unchecked.
		if (isChecked)
		{
			/* Show the access toggle in its unchecked state */
			toggle.setChecked(false);
			toggle.setVisibility(View.VISIBLE);
		}
		else
		{
			/* Hide the access toggle */
			toggle.setVisibility(View.GONE);
		}
		
		/* Enable or disable sharing with this user */
		int access = isSecondary ? 4 : 3;
		// Example: isSecondary false with the box checked gives access 3 and false as the last
		// argument; unchecking the same box passes true.
		ShareWithContactsAdapter.updateShare(owner, new ShareEntry(contact.getUserId(), 1, access), !isChecked);
	}
}
