/*
 * Converts the relationship dialog's font size spinner position to a size with
 * BranchSettingsDialog.indexToFontSize and runs "setFontSizeAction", the same action the floating
 * idea dialog uses.
 */
package com.callavo.imindmap.dialogs;

import android.view.View;
import android.widget.AdapterView;

import com.callavo.imindmap.MindMapController;

final class RelationshipFontSizeSelectListener implements AdapterView.OnItemSelectedListener
{
	private MindMapController mapEditor;
	private RelationshipDialog parent;

	RelationshipFontSizeSelectListener( RelationshipDialog parent, MindMapController mapEditor )
	{
		this.parent = parent;
		this.mapEditor = mapEditor;
	}

	@Override
	public final void onItemSelected( AdapterView adapterView, View view, int position, long id )
	{
		mapEditor.runAction( "setFontSizeAction", BranchSettingsDialog.indexToFontSize(position) );
	}

	/**
	 * Nothing-selected events are ignored, so the last size stays in effect.
	 */
	@Override
	public final void onNothingSelected( AdapterView adapterView )
	{
	}
}
