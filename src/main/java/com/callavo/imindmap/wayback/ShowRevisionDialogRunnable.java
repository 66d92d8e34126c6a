/*
 * Shows the conflict dialog on the UI thread for the file whose revisions are loading, passing it
 * the sync callback. It attaches a dismiss listener that releases the waiting load task when the
 * conflict is left unresolved.
 */
package com.callavo.imindmap.wayback;

import com.callavo.imindmap.dialogs.ConflictDialog;
import com.callavo.imindmap.dialogs.FileSelectionListener;
import com.callavo.imindmap.data.service.maps.FileDetails;

final class ShowRevisionDialogRunnable implements Runnable {
    final RevisionLoadTask parent;
    private FileDetails details;
    private FileSelectionListener callback;
    
    ShowRevisionDialogRunnable(
        RevisionLoadTask parent, 
        FileDetails details, 
        FileSelectionListener callback) {
        this.parent = parent;
        this.details = details;
        this.callback = callback;
    }

    @Override
    public final void run() {
        ConflictDialog dialog = 
            new ConflictDialog(
                parent.activity, 
                details, 
                callback);
        dialog.show();
        // The listener is attached after show(); it still receives the later dismissal.
        dialog.setOnDismissListener(
            new RevisionDialogDismissListener(this, dialog));
    }
}
