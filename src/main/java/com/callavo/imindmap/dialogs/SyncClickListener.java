/*
 * Holds the dialog, context, controller and list from construction, so one click can act on the
 * owner's links without any lookups.
 */
package com.callavo.imindmap.dialogs;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.callavo.imindmap.MindMapController;

/**
 * Forwards the click to owner.deleteAllLinks, passing along the context, controller and list.
 */
final class SyncClickListener implements View.OnClickListener {
	private SizedDialog owner;
	private Context context;
	private MindMapController actionHandler;
	private ListView listView;
	
	SyncClickListener(final SizedDialog owner, final Context context, final MindMapController actionHandler, final ListView listView) {
		this.owner = owner;
		this.context = context;
		this.actionHandler = actionHandler;
		this.listView = listView;
	}

	@Override
	public final void onClick(final View v) {
		// No confirmation is asked here; the call happens on every click.
		this.owner.deleteAllLinks(context, actionHandler, listView);
	}
}
