package com.callavo.imindmap.contacts.ui;

import android.content.DialogInterface;

/**
 * Listener used to clear the date text field if
 * the user presses the clear button on the 
 * date picker dialog.
 *
 */
final class ClearTextListener implements DialogInterface.OnClickListener
{
	/** The touch listener */
	private DatePickerTouchListener owner;
	
	/**
	 * Creates an instance of {@link ClearTextListener} with the following parameters.
	 * @param owner
	 * 		The owning {@link DatePickerTouchListener}.
	 */
	ClearTextListener(DatePickerTouchListener owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		// Clear date text field
		this.owner.dateField.setText("");
	}
}
