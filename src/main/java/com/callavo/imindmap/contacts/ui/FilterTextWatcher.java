/*
 * Keeps the contacts list filtered as the user types: each text change passes the whole current
 * text to the filter of the ContactsDialog's contact adapter.
 */
package com.callavo.imindmap.contacts.ui;

import android.text.Editable;
import android.text.TextWatcher;

final class FilterTextWatcher implements TextWatcher
{
	private ContactsDialog dialog;
	
	FilterTextWatcher(ContactsDialog dialog)
	{
		this.dialog = dialog;
	}
	
	/**
	 * Nothing is done before or after a change; filtering happens in onTextChanged alone.
	 */
	@Override
	public final void afterTextChanged(Editable s){}
	
	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count)
	{
		this.dialog.contactAdapter.getFilter().filter(s);
	}
}
