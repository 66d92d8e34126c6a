/*
 * Runs "setRelationshipStartAction" on the map editor whenever the relationship start checkbox
 * changes.
 */
package com.callavo.imindmap.dialogs;

import android.widget.CompoundButton;

import com.callavo.imindmap.MindMapController;

final class RelationshipStartCheckListener implements android.widget.CompoundButton.OnCheckedChangeListener
{
	private RelationshipDialog parent;
	private MindMapController mapEditor;

	RelationshipStartCheckListener( RelationshipDialog parent, MindMapController mapEditor )
	{
		this.parent = parent;
		this.mapEditor = mapEditor;
	}

	@Override
	public final void onCheckedChanged( CompoundButton button, boolean checked )
	{
		// The checked value is not passed on, so the same action runs for both checking and
		// unchecking.
		mapEditor.runAction( "setRelationshipStartAction", new Object[ 0 ] );
	}
}
