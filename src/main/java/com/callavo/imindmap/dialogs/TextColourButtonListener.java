/*
 * Opens a colour picker seeded with the stored colour when the text colour button is clicked; the
 * picker reports back through a FontColourPickerListener built on this listener.
 */
package com.callavo.imindmap.dialogs;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;

import com.callavo.imindmap.MindMapController;
import com.callavo.imindmap.colorpicker.ColourPickerDialog;

final class TextColourButtonListener implements View.OnClickListener {

	private Context context;
	final ImageButton button;
	final MindMapController callback;
	/**
	 * Set once in the constructor, so the picker opens on the colour from dialog creation even
	 * after a new one is picked.
	 */
	private int colour;
	private BranchSettingsDialog owner;

	TextColourButtonListener(BranchSettingsDialog owner, Context paramContext,
			ImageButton paramImageButton,
			MindMapController paramMindMapController, int paramInt) {
		this.owner = owner;
		this.context = paramContext;
		this.button = paramImageButton;
		this.callback = paramMindMapController;
		this.colour = paramInt;
	}

	public final void onClick(View paramView) {
		new ColourPickerDialog(this.context, new FontColourPickerListener(
				this), this.colour).show();
	}
}
