/*
 * Opens an input dialog for adding a web link. Confirming hands the text to a
 * LinkAddClickListener, which inserts the link and refreshes the owner's link list.
 */
package com.callavo.imindmap.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.callavo.imindmap.MindMapController;
import com.callavo.imindmap.resources.StringIds;

final class InsertLinkClickListener implements View.OnClickListener {
	private SizedDialog owner;
	private Context context;
	private MindMapController actionHandler;
	private ListView listView;
	
	InsertLinkClickListener(final SizedDialog owner, final Context context, final MindMapController actionHandler, final ListView listView) {
		this.owner = owner;
		this.context = context;
		this.actionHandler = actionHandler;
		this.listView = listView;
	}

	@Override
	public void onClick(final View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
		
		builder.setTitle(this.context.getResources().getString(StringIds.com_callavo_i18n_mobile_insertLink));
		
		final EditText input = new EditText(this.context);
		input.setText("http://");
		// The URI variation brings up a keyboard suited to web addresses.
		input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
		input.setSelection(input.getText().length());
		builder.setView(input);
		
		builder.setPositiveButton(this.context.getResources().getString(StringIds.com_callavo_i18n_mobile_add), new LinkAddClickListener(owner, input, actionHandler, context, listView));
		
		// A null listener means Cancel just closes the dialog and changes nothing.
		builder.setNegativeButton(this.context.getResources().getString(StringIds.com_callavo_i18n_mobile_cancel), null);
		
		builder.create().show();
	}
}
