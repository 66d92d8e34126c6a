/*
 * On a long press of a link row, shows a menu to edit or delete that link, titled with the link's
 * address.
 */
package com.callavo.imindmap.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.callavo.imindmap.MindMapController;
import com.callavo.imindmap.model.property.Hyperlink;
import com.callavo.imindmap.resources.StringIds;

final class LinkLongClickListener implements AdapterView.OnItemLongClickListener {
	/**
	 * These fields are package-visible, so the item callback built with this listener can reach
	 * the owner, the controller and the list.
	 */
	final SizedDialog owner;
	final Context context;
	final MindMapController actionHandler;
	final ListView listView;
	
	LinkLongClickListener(final SizedDialog owner, final Context context, final MindMapController actionHandler, final ListView listView) {
		this.owner = owner;
		this.context = context;
		this.actionHandler = actionHandler;
		this.listView = listView;
	}
	
	@Override
	public final boolean onItemLongClick(final AdapterView<?> parent, final View view, final int index, final long id) {
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
		// The row index is used directly as an index into owner.links, so that list must be in the
		// same order as the rows shown.
		builder.setTitle(((Hyperlink)this.owner.links.get(index)).getLink());
		// The menu order is edit, then delete. LinkItemClickListener receives this listener and
		// the row index so it can act on the chosen entry.
		builder.setItems(new String[]{this.context.getResources().getString(StringIds.com_callavo_i18n_mobile_attachments_link_edit), this.context.getResources().getString(StringIds.com_callavo_i18n_mobile_attachments_link_delete)}, new LinkItemClickListener(this, index));
		builder.create().show();
		
		// Returning true consumes the long press, so no ordinary click follows.
		return true;
	}
}
