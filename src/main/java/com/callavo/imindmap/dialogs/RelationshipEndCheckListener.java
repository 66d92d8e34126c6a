/*
 * Runs "setRelationshipEndAction" on the map editor whenever the relationship end checkbox
 * changes.
 */
package com.callavo.imindmap.dialogs;

import android.widget.CompoundButton;

import com.callavo.imindmap.MindMapController;

final class RelationshipEndCheckListener implements android.widget.CompoundButton.OnCheckedChangeListener
{
	private RelationshipDialog parent;
	private MindMapController mapEditor;

	RelationshipEndCheckListener( RelationshipDialog parent, MindMapController mapEditor )
	{
		this.parent = parent;
		this.mapEditor = mapEditor;
	}

	@Override
	public final void onCheckedChanged( CompoundButton button, boolean checked )
	{
		// The checked value is not passed on, so the same action runs for both checking and
		// unchecking.
		mapEditor.runAction( "setRelationshipEndAction", new Object[ 0 ] );
	}
}
