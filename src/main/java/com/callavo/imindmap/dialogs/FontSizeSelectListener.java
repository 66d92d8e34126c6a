/*
 * Converts a font size spinner position into a size with BranchSettingsDialog.indexToFontSize and
 * sends it to the map editor as the argument of "setFontSizeAction".
 */
package com.callavo.imindmap.dialogs;

import android.view.View;
import android.widget.AdapterView;

import com.callavo.imindmap.MindMapController;

final class FontSizeSelectListener implements AdapterView.OnItemSelectedListener
{
	private MindMapController mapEditor;
	private FloatingIdeaSettingsDialog parent;

	FontSizeSelectListener( FloatingIdeaSettingsDialog parent, MindMapController mapEditor )
	{
		this.parent = parent;
		this.mapEditor = mapEditor;
	}

	@Override
	public final void onItemSelected( AdapterView adapterView, View view, int position, long id )
	{
		// Android spinners also report their initial selection, so this can run when the dialog
		// first shows, without user input.
		this.mapEditor.runAction( "setFontSizeAction", BranchSettingsDialog.indexToFontSize( position ) );
	}

	@Override
	public final void onNothingSelected( AdapterView adapterView )
	{
	}
}
