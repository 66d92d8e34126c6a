/*
 * Run on the UI thread by onFolderChanged, it sets the header text and back button for the folder
 * now shown. A null folder means the top level, so it shows the My Maps title and hides the
 * button.
 */
package com.callavo.imindmap.tablet.activity;

import android.view.View;
import android.widget.TextView;

import com.callavo.imindmap.data.service.folders.FolderDetails;
import com.callavo.imindmap.tablet.R;

/**
 * Updates the title of the folder.
 */
final class FolderTitleUpdater implements Runnable {
    final MapsAreaActivity activity;
    private FolderDetails folder;

    FolderTitleUpdater(MapsAreaActivity mapsAreaActivity, FolderDetails folder) {
        activity = mapsAreaActivity;
        this.folder = folder;
    }

    @Override
    public final void run() {
        TextView backText = (TextView) activity.findViewById(R.id.textView1);
        if (null == folder) {
            // we are in the top level
            backText.setText(activity.getResources().getString(
                    R.string.com_callavo_i18n_mobile_myMaps));
            // INVISIBLE keeps the button's space, and onKeyDown checks for INVISIBLE so the back
            // key falls through at the top level.
            activity.backButton.setVisibility(View.INVISIBLE);
        } else {
            backText.setText(folder.getEditedName());
            // Each folder change sets a fresh listener, replacing the earlier one.
            activity.backButton
                    .setOnClickListener(new SyncClickListener(this));
            activity.backButton.setVisibility(View.VISIBLE);
        }
        activity.backButton.invalidate();
    }
}
