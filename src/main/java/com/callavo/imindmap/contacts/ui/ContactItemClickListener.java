package com.callavo.imindmap.contacts.ui;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.callavo.imindmap.contacts.data.Contact;

/**
 * Listens for contact list item click events.
 *
 */
public final class ContactItemClickListener implements AdapterView.OnItemClickListener
{
	/** The {@link Context} */
	private Context context;
	
	/** The {@link ContactsDialog} */
	private ContactsDialog dialog;
	
	/** The edit permission */
	private boolean allowEdit;
	
	/**
	 * Creates an instance of {@link ContactItemClickListener} with the following parameters
	 * @param context
	 * 		The context.
	 * @param dialog
	 * 		The {@link ContactsDialog} object.
	 * @param allowEdit
	 * 		{@code true} for editable, {@code false} otherwise.
	 */
	public ContactItemClickListener(Context context, ContactsDialog dialog, boolean allowEdit)
	{
		this.context = context;
		this.dialog = dialog;
		this.allowEdit = allowEdit;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// Clicks are ignored unless the list is backed by SectionedContactListAdapter, so the cast to
		// Contact below is only reached for that adapter.
		if (parent.getAdapter() instanceof SectionedContactListAdapter)
		{
			Contact contact = (Contact)((SectionedContactListAdapter)parent.getAdapter()).getItem(position);
			// The edit permission given to this listener is passed on unchanged to the detail
			// dialog.
			ContactDetailDialog detailDialog = new ContactDetailDialog(context, contact, dialog, allowEdit);
			detailDialog.show();
		}
	}
}
