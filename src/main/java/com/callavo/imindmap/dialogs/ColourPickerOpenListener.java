/*
 * On each click, opens a new colour picker dialog that starts at the colour given at construction
 * and reports to the given ActionDialogListener.
 */
package com.callavo.imindmap.dialogs;

import android.content.Context;
import android.view.View;

import com.callavo.imindmap.colorpicker.ActionDialogListener;
import com.callavo.imindmap.colorpicker.ColourPickerDialog;

final class ColourPickerOpenListener implements View.OnClickListener 
{
	ColourPickerOpenListener(final Context context, final ActionDialogListener listener, final int colour)
	{
		this.context = context;
		this.listener = listener;
		this.colour = colour;
	}
	
	@Override
	public final void onClick(View v) 
	{
		// The colour field is never updated in this class, so every click starts the picker from
		// the same colour.
		final ColourPickerDialog picker = new ColourPickerDialog(context, listener, colour);
	    picker.show();
	}
	
	private Context context;
	private ActionDialogListener listener;
	private int colour;
}
