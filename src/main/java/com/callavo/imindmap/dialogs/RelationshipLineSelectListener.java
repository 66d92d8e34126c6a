/*
 * Maps the relationship line style spinner to a map editor action that makes the line dashed,
 * dotted or solid.
 */
package com.callavo.imindmap.dialogs;

import android.view.View;
import android.widget.AdapterView;

import com.callavo.imindmap.MindMapController;

final class RelationshipLineSelectListener implements AdapterView.OnItemSelectedListener
{
	private RelationshipDialog parent;
	private MindMapController mapEditor;

	RelationshipLineSelectListener( RelationshipDialog parent, MindMapController mapEditor )
	{
		this.parent = parent;
		this.mapEditor = mapEditor;
	}

	@Override
	public final void onItemSelected( AdapterView adapterView, View view, int position, long id )
	{
		// Positions 0, 1 and 2 pick dashed, dotted and solid; any other position runs no action,
		// so the spinner entries must stay in this order.
		if ( position == 0 )
		{
			mapEditor.runAction( "setRelationshipDashedAction", new Object[ 0 ] );
		}
		else if ( position == 1 )
		{
			mapEditor.runAction( "setRelationshipDottedAction", new Object[ 0 ] );
		}
		else if ( position == 2 )
		{
			mapEditor.runAction( "setRelationshipSolidAction", new Object[ 0 ] );
		}
	}

	@Override
	public final void onNothingSelected( AdapterView adapterView )
	{
	}
}
