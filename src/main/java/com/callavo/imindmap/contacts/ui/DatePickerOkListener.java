package com.callavo.imindmap.contacts.ui;

import android.content.DialogInterface;
import android.widget.DatePicker;

/**
 * Listener used when the OK button is pressed
 * on the date picker dialog.
 *
 */
final class DatePickerOkListener implements DialogInterface.OnClickListener
{
	/** The touch listener */
	private DatePickerTouchListener owner;
	
	/** The date picker */
	private DatePicker picker;
	
	/**
	 * Creates an instance of {@link DatePickerOkListener} with the following parameters.
	 * @param owner
	 * 		The owning {@link DatePickerTouchListener}.
	 * @param picker
	 * 		The {@link DatePicker}.
	 */
	DatePickerOkListener(DatePickerTouchListener owner, DatePicker picker)
	{
		this.owner = owner;
		this.picker = picker;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		// Set date in the date field
		this.owner.dateField.setText(EditProfileDialog.formatDate(picker));
	}
}
