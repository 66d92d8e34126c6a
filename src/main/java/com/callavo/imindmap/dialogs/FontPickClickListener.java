/*
 * Opens a colour picker that starts from the given index. The selection is handled by a
 * BoundaryFillColourListener wrapping this listener.
 */
package com.callavo.imindmap.dialogs;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;

import com.callavo.imindmap.MindMapController;
import com.callavo.imindmap.colorpicker.ColourPickerDialog;

final class FontPickClickListener implements View.OnClickListener {
	private BranchSettingsDialog owner;
	private Context context;
	/**
	 * These fields are package-visible, so the colour callback that holds this listener can reach
	 * the button and the controller.
	 */
	final ImageButton button;
	final MindMapController actionHandler;
	private int index;
	
	FontPickClickListener(final BranchSettingsDialog owner, final Context context, final ImageButton button, final MindMapController actionHandler, final int index) {
		this.owner = owner;
		this.context = context;
		this.button = button;
		this.actionHandler = actionHandler;
		this.index = index;
	}

	@Override
	public final void onClick(final View v) {
		// A new picker is built and shown on every click, and nothing is kept between clicks.
		ColourPickerDialog cpd = new ColourPickerDialog(this.context, new BoundaryFillColourListener(this), index);
		cpd.show();
	}
}
