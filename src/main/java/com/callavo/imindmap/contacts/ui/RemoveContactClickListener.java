package com.callavo.imindmap.contacts.ui;

import android.app.AlertDialog;
import android.view.View;

import com.callavo.imindmap.contacts.data.Contact;
import com.callavo.imindmap.resources.StringIds;

/**
 * Removes a contact from the detail dialog. An editable entry with status 4 needs a yes in an
 * alert first, while any other case calls ContactDetailDialog.removeContact at once.
 */
final class RemoveContactClickListener implements View.OnClickListener
{
	final ContactDetailDialog dialog;
	private boolean readOnly;
	final Contact contact;
	
	RemoveContactClickListener(ContactDetailDialog dialog, boolean readOnly, Contact contact)
	{
		this.dialog = dialog;
		this.readOnly = readOnly;
		this.contact = contact;
	}
	
	@Override
	public final void onClick(View v)
	{
		// Example: readOnly false with status 4 shows the alert; readOnly true with status 4, or
		// any entry with status 2, skips it and removes directly.
		if (this.readOnly == false && this.contact.getStatus() == 4)
		{
			// Ask for confirmation before removing the contact
			AlertDialog.Builder builder = new AlertDialog.Builder(this.dialog.getContext());
			builder.setMessage(this.dialog.getContext().getResources().getString(StringIds.com_callavo_i18n_mobile_contacts_remove_areyousure));
			// A null listener makes No just close the alert, so nothing is removed.
			builder.setNegativeButton(this.dialog.getContext().getResources().getString(StringIds.com_callavo_i18n_mobile_no), null);
			builder.setPositiveButton(this.dialog.getContext().getResources().getString(StringIds.com_callavo_i18n_mobile_yes), new ConfirmOnClickListener(this));
			
			// Create and show dialog
			AlertDialog dialog = builder.create();
			dialog.show();
		}
		else
		{
			ContactDetailDialog.removeContact(this.dialog, contact);
		}
	}
}
