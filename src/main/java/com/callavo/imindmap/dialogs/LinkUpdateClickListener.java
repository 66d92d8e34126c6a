/*
 * Saves an edited web link. The existing Hyperlink is updated with the new text, the update action
 * is run on it, and the owner's link list is refreshed.
 */
package com.callavo.imindmap.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListView;

import com.callavo.imindmap.MindMapController;
import com.callavo.imindmap.model.property.Hyperlink;

final class LinkUpdateClickListener implements DialogInterface.OnClickListener {
	private SizedDialog owner;
	private EditText linkText;
	private MindMapController actionHandler;
	private Hyperlink link;
	private Context context;
	private ListView listView;
	
	LinkUpdateClickListener(final SizedDialog owner, final EditText linkText, final Hyperlink link, final MindMapController actionHandler, final Context context, final ListView listView) {
		this.owner = owner;
		this.linkText = linkText;
		this.link = link;
		this.actionHandler = actionHandler;
		this.context = context;
		this.listView = listView;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Blank input leaves the link unchanged and skips the action.
		if(!linkText.getText().toString().trim().equals("")){
			// The Hyperlink is changed in place before updateLinkAction runs, so the controller
			// receives the same object already holding the new address.
			link.setLink(linkText.getText().toString());
			actionHandler.runAction("updateLinkAction", link);
			owner.refreshLinks(context, listView);
		}
	}
}
