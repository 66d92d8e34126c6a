/*
 * Opens a date-picker dialog when the date field is touched, preloading the picker with the
 * field's current yyyy-MM-dd date if it parses. OK hands the picker to DatePickerOkListener, Clear
 * goes to ClearTextListener, and Cancel only closes the dialog.
 */
package com.callavo.imindmap.contacts.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.callavo.imindmap.resources.LayoutIds;
import com.callavo.imindmap.resources.StringIds;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

final class DatePickerTouchListener implements View.OnTouchListener
{
	/**
	 * Package-private so the OK and clear listeners, which receive this object, can reach the
	 * field.
	 */
	final TextView dateField;
	private EditProfileDialog owner;

	DatePickerTouchListener(final EditProfileDialog owner, final TextView dateField)
	{
		this.owner=owner;
		this.dateField=dateField;
	}

	public boolean onTouch(final View v, final MotionEvent event)
	{
		boolean consumed = false;
		
		// Only the finger-up event opens the dialog and is consumed; other actions return false,
		// so the view still handles them.
		if (event.getAction() == MotionEvent.ACTION_UP)
		{
			final AlertDialog.Builder builder = new AlertDialog.Builder(owner.activity);

			builder.setTitle(owner.getContext().getResources().getString(StringIds.com_callavo_i18n_mobile_contacts_date_select));
	        final LayoutInflater inflater = (LayoutInflater) owner.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final DatePicker dp = (DatePicker) inflater.inflate(LayoutIds.datepicker, null);

			Date dte  = null;
			if (dateField.getText() != null)
			{
				final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
				try
				{
					dte = format.parse(dateField.getText().toString()) ;
				}
				catch (final Exception e)
				{
					e.printStackTrace();
				}
			}

			// Date counts years from 1900 and months from 0, as DatePicker also does; "2010-03-05"
			// gives 110 + 1900 = 2010, month 2, day 5.
			if (dte !=null) dp.updateDate( dte.getYear()+1900, dte.getMonth(), dte.getDate());

			builder.setView(dp);

			builder.setPositiveButton(owner.getContext().getResources().getString(StringIds.com_callavo_i18n_mobile_ok), new DatePickerOkListener(this, dp));
			builder.setNegativeButton(owner.getContext().getResources().getString(StringIds.com_callavo_i18n_mobile_cancel), null);
			builder.setNeutralButton(owner.getContext().getResources().getString(StringIds.com_callavo_i18n_mobile_clear), new ClearTextListener(this));

			builder.create().show();

			consumed = true;
		}
	
		return consumed;
	}
}
