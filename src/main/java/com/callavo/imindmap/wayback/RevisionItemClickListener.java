/*
 * Opens a RevisionDialog for the tapped item of a gallery backed by WayBackRevisionAdapter; clicks
 * in a view with any other adapter do nothing.
 */
package com.callavo.imindmap.wayback;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.callavo.imindmap.adapters.WayBackRevisionAdapter;

public final class RevisionItemClickListener implements AdapterView.OnItemClickListener {

    private Activity activity;
    
    public RevisionItemClickListener(Activity activity) {
        /* store the activity references */
        this.activity = activity;
    }
    
    @Override
    public final void onItemClick(
            AdapterView adapterView, View view, int pos, long id) {
        if (adapterView.getAdapter() instanceof WayBackRevisionAdapter) {
            WayBackRevisionAdapter adapter = (WayBackRevisionAdapter)adapterView.getAdapter();
            // The last position counts as the current revision. With 4 items, only pos 3 opens a
            // dialog without the delete and wayback buttons.
            boolean currentVersion = (pos == adapterView.getCount()-1);
            Dialog revisionDialog = new RevisionDialog(
                    activity, 
                    (Revision)adapter.getItem(pos), 
                    adapter, 
                    currentVersion);
            revisionDialog.show();
        }
    }
}
