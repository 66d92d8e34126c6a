/*
 * Handles the two-item menu opened from LinkLongClickListener for one hyperlink: item 0 opens an
 * edit dialog prefilled with the link, and item 1 removes the link. The owner dialog, context,
 * controller and list view all come from the host. The link is found by the position captured at
 * construction. Removal runs removeLinkAction with the link id and then refreshes the list.
 * Editing passes the update to a LinkUpdateClickListener. Any other value of which does nothing.
 */
package com.callavo.imindmap.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListView;

import com.callavo.imindmap.MindMapController;
import com.callavo.imindmap.model.property.Hyperlink;
import com.callavo.imindmap.resources.StringIds;

final class LinkItemClickListener implements DialogInterface.OnClickListener {
    private LinkLongClickListener host;

    private int position;

    LinkItemClickListener(LinkLongClickListener host, int position) {
        this.host = host;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            SizedDialog owner = host.owner;
            Context context = host.context;
            MindMapController actionHandler = host.actionHandler;
            ListView listView = host.listView;
            // position must still index the same link in owner.links when the menu item is tapped.
            // The link is read now, before the edit dialog opens.
            Hyperlink link = (Hyperlink)host.owner.links.get(position);
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(context.getResources().getString(
                            StringIds.com_callavo_i18n_mobile_attachments_link_edit));
            EditText input = new EditText(context);
            input.setText(link.getLink());
            input.setInputType(17);
            input.selectAll();
            builder.setView(input);
            builder.setPositiveButton(context.getResources().getString(StringIds.com_callavo_i18n_mobile_edit),
                            new LinkUpdateClickListener(owner, input, link, actionHandler, context, listView));
            // A null listener means Cancel only closes the edit dialog.
            builder.setNegativeButton(context.getResources().getString(StringIds.com_callavo_i18n_mobile_cancel),
                            null);
            builder.create().show();
            return;
        }
        if (which == 1) {
            host.actionHandler.runAction("removeLinkAction",
                            ((Hyperlink)host.owner.links.get(position)).getId());
            // The refresh runs after the action so the list no longer shows the removed link.
            host.owner.refreshLinks(host.context, host.listView);
        }
    }
}
