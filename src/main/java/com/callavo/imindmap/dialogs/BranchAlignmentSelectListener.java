/*
 * Maps a spinner choice in the relationship dialog to a branch label alignment and passes it to
 * the map editor as the argument of "setBranchAlignmentAction".
 */
package com.callavo.imindmap.dialogs;

import android.view.View;
import android.widget.AdapterView;

import com.callavo.imindmap.MindMapController;

final class BranchAlignmentSelectListener implements AdapterView.OnItemSelectedListener
{
	private RelationshipDialog parent;
	private MindMapController mapEditor;

	BranchAlignmentSelectListener( RelationshipDialog parent, MindMapController mapEditor )
	{
		this.parent = parent;
		this.mapEditor = mapEditor;
	}

	@Override
	public final void onItemSelected( AdapterView adapterView, View view, int position, long id )
	{
		// Position 0 gives start and 1 gives middle; every other position, including 2 or any
		// later entry, falls through to end.
		String alignment = "alignLabelEnd";
		if ( position == 0 )
		{
			alignment = "alignLabelStart";
		}
		else if ( position == 1 )
		{
			alignment = "alignLabelMiddle";
		}

		mapEditor.runAction( "setBranchAlignmentAction", alignment );
	}

	@Override
	public final void onNothingSelected( AdapterView adapterView )
	{
	}
}
