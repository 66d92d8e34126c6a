/*
 * Replaces every item in the shared maps dialog's list adapter with the given items, then tells
 * the list its data changed.
 */
package com.callavo.imindmap.dialogs;

import java.util.ArrayList;

final class AdapterRefreshTask implements Runnable {
    private SharedMapsDialog adapter;

    private ArrayList items;

    AdapterRefreshTask(SharedMapsDialog adapter, ArrayList items) {
        this.adapter = adapter;
        this.items = items;
    }

    @Override
    public final void run() {
        try {
            // Iterates a shallow copy, so changes to the caller's list during the loop do not
            // affect it. Any exception is printed, and the adapter may be left partly filled.
            ArrayList innerdirs = (ArrayList)items.clone();
            adapter.mListAdapter.clear();
            for (int i = 0; i < innerdirs.size(); i++) {
                adapter.mListAdapter.add(innerdirs.get(i));
            }
            adapter.mListAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
