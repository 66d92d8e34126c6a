/*
 * Opens a SharedFileDetailsDialog for the tapped row when that row holds a PrivateShare, using the
 * SharedMapsDialog's context.
 */
package com.callavo.imindmap.dialogs;

import android.view.View;
import android.widget.AdapterView;

import com.callavo.imindmap.contacts.ui.SharedFileDetailsDialog;
import com.callavo.imindmap.privateshare.data.PrivateShare;

final class PrivateShareItemClickListener implements AdapterView.OnItemClickListener {
    private SharedMapsDialog adapter;

    PrivateShareItemClickListener(SharedMapsDialog adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows holding anything else are ignored, and because instanceof is false for null, null
        // items are skipped too.
        if (parent.getItemAtPosition(position) instanceof PrivateShare) {
            PrivateShare listItem = (PrivateShare)parent.getItemAtPosition(position);
            SharedFileDetailsDialog context = new SharedFileDetailsDialog(
                            adapter.getContext(), listItem);
            context.show();
        }
    }
}
