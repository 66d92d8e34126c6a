/*
 * Runs on the UI thread after a successful delete. It removes the deleted revision from the
 * gallery adapter and makes the adapter refresh its views.
 */
package com.callavo.imindmap.wayback;

import com.callavo.imindmap.adapters.WayBackRevisionAdapter;

final class RemoveRevisionRunnable implements Runnable {
    private DeleteResultRunnable parent;
    
    RemoveRevisionRunnable(DeleteResultRunnable owner) {
        this.parent = owner;
    }

    @Override
    public final void run() {
        /* remove the revision from the adapter to update the gallery view */
        WayBackRevisionAdapter revisionAdapter = 
            this.parent.parent.parent.adapter;
        // The adapter and the revision both come from the DeleteRevisionClickListener three owners
        // up.
        revisionAdapter.remove(parent.parent.parent.revision);
        revisionAdapter.notifyDataSetChanged();
    }
}
