/*
 * Adds the typed web link to the current map when the add button is pressed, then refreshes the
 * owner's link list.
 */
package com.callavo.imindmap.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListView;

import com.callavo.imindmap.MindMapController;
import com.callavo.imindmap.model.property.LinkType;

final class LinkAddClickListener implements DialogInterface.OnClickListener {
	private SizedDialog owner;
	private EditText linkText;
	private MindMapController actionHandler;
	private Context context;
	private ListView listView;
	
	LinkAddClickListener(final SizedDialog owner, final EditText linkText, final MindMapController actionHandler, final Context context, final ListView listView) {
		this.owner = owner;
		this.linkText = linkText;
		this.actionHandler = actionHandler;
		this.context = context;
		this.listView = listView;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if(!linkText.getText().toString().trim().equals("")){
			this.actionHandler.runAction("insertLinkAction", linkText.getText().toString(), LinkType.WEB);
			// Refreshing after the action lets the list show the new link.
			this.owner.refreshLinks(context, listView);
		}
	}
}
