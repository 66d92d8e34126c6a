/*
 * A DataListener for Synchroniser that ignores progress and change events and answers every change
 * list with a new empty list.
 */
package com.callavo.imindmap.data.service;

import java.util.ArrayList;

import com.callavo.imindmap.data.model.DataListener;

final class EmptySyncCallback implements DataListener {
    private Synchroniser synchroniser;

    EmptySyncCallback(Synchroniser synchroniser2) {
        this.synchroniser = synchroniser2;
    }

    @Override
    public final ArrayList onItemsChanged(ArrayList arrayList) {
        return new ArrayList();
    }

    @Override
    public final void onProgress(int i) {
    }

    @Override
    public final void onChanged() {
    }
}
