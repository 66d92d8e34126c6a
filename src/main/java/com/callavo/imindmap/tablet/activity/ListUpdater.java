/*
 * Posted by onResult to swap the map adapter's contents for a new list on the UI thread.
 */
package com.callavo.imindmap.tablet.activity;

import java.util.ArrayList;

/**
 * Updates the map list page.
 */
final class ListUpdater implements Runnable {
    private MapsAreaActivity activity;
    private ArrayList items;

    ListUpdater(MapsAreaActivity activity, ArrayList items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public final void run() {
        // Clearing first leaves only the new items shown.
        activity.mapAdapter.clear();
        activity.mapAdapter.addAll(items);
    }
}
