/*
 * Opens a colour picker for a branch boundary setting. The chosen colour is handled by a
 * BoundaryStrokeColourListener built around this listener.
 */
package com.callavo.imindmap.dialogs;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;

import com.callavo.imindmap.MindMapController;
import com.callavo.imindmap.colorpicker.ColourPickerDialog;

final class ColourButtonClickListener implements View.OnClickListener {
	private BranchSettingsDialog owner;
	private Context context;
	/**
	 * These fields are package-visible rather than private, so the colour callback that holds this
	 * listener can reach the button and the controller.
	 */
	final ImageButton button;
	final MindMapController actionHandler;
	private int index;
	
	ColourButtonClickListener(final BranchSettingsDialog owner, final Context context, final ImageButton button, final MindMapController actionHandler, final int index) {
		this.owner = owner;
		this.context = context;
		this.button = button;
		this.actionHandler = actionHandler;
		this.index = index;
	}

	@Override
	public final void onClick(final View v) {
		// The index is handed to the picker as it is, and a fresh picker is built on every click.
		ColourPickerDialog cpd = new ColourPickerDialog(this.context, new BoundaryStrokeColourListener(this), index);
		cpd.show();
	}
}
