package com.callavo.imindmap.dialogs;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;

import com.callavo.imindmap.MindMapController;
import com.callavo.imindmap.colorpicker.ColourPickerDialog;

/**
 * Opens a colour picker at the stored colour; RelationshipFontColourListener takes the result.
 */
final class FontColourClickListener implements android.view.View.OnClickListener
{
	private Context context;
	/**
	 * Package-visible so RelationshipFontColourListener can reach the button and editor.
	 */
	final ImageButton colourButton;
	final MindMapController mapEditor;
	private RelationshipDialog parent;
	private int colour;

	FontColourClickListener( RelationshipDialog parent, Context context, ImageButton colourButton, MindMapController mapEditor, int colour )
	{
		this.parent = parent;
		this.context = context;
		this.colourButton = colourButton;
		this.mapEditor = mapEditor;
		this.colour = colour;
	}

	@Override
	public final void onClick( View view )
	{
		( new ColourPickerDialog( context, new RelationshipFontColourListener(this), colour ) ).show();
	}
}
