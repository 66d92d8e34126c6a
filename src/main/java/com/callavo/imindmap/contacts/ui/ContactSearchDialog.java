/*
 * Reuses the contacts list layout as a search screen. The title and filter hint are replaced with
 * search text, the profile and search buttons are hidden, and key presses in the filter go to
 * SearchKeyListener. Results appear through the adapter, and a tapped row is handed to
 * ContactItemClickListener together with the parent dialog.
 */
package com.callavo.imindmap.contacts.ui;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.callavo.imindmap.contacts.data.Contact;
import com.callavo.imindmap.dialogs.FullScreenDialog;
import com.callavo.imindmap.resources.LayoutIds;
import com.callavo.imindmap.resources.ResourceIds;
import com.callavo.imindmap.resources.StringIds;

import java.util.ArrayList;

public final class ContactSearchDialog extends FullScreenDialog
{
	/**
	 * Package-private, as is the handler, so other classes in this package that hold the dialog
	 * can refill the list and post view updates.
	 */
	ContactListAdapter adapter;
	Handler handler;

	public ContactSearchDialog(final Context context, final ContactsDialog parent)
	{
		super(context);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		handler = new Handler();

		setCancelable(true);
		setCanceledOnTouchOutside(true);
		setContentView(LayoutIds.contactsdialog);

		final TextView title = (TextView) findViewById(ResourceIds.textViewContactsTitle);
		title.setText(getContext().getResources().getString(StringIds.com_callavo_i18n_mobile_findSomeone));
		title.setPadding(0,0,0,0);

		final ImageButton myProfile = (ImageButton) findViewById(ResourceIds.buttonContactsMyProfile);
		myProfile.setVisibility(View.GONE);

		final ImageButton search = (ImageButton) findViewById(ResourceIds.buttonContactsSearch);
		search.setVisibility(View.GONE);

		final EditText filter = (EditText) findViewById(ResourceIds.editTextContactsFilter);
		filter.setHint(getContext().getResources().getString(StringIds.com_callavo_i18n_mobile_findSomeone_description));
		filter.setOnKeyListener(new SearchKeyListener(this, filter));

		// Starts with an empty list, so nothing shows until a search fills the adapter.
		adapter = new ContactListAdapter(getContext(), LayoutIds.contactslistrow, new ArrayList<Contact>());

		final ListView listView = (ListView) findViewById(ResourceIds.listViewContactsList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ContactItemClickListener(getContext(), parent, true));
	}

}
