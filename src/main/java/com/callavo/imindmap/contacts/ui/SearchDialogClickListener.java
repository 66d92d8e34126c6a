/*
 * Opens a new search dialog on each click, passing the contacts dialog as the search dialog's
 * parent.
 */
package com.callavo.imindmap.contacts.ui;

import android.view.View;

final class SearchDialogClickListener implements View.OnClickListener
{
	private ContactsDialog owner;

	SearchDialogClickListener(final ContactsDialog owner)
	{
		this.owner=owner;
	}

	public void onClick(final View v)
	{
		final ContactSearchDialog dialog = new ContactSearchDialog(owner.getContext(), owner);
		dialog.show();
	}
}
