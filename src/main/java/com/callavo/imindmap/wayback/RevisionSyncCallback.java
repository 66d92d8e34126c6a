/*
 * Receives the user's choice from the conflict dialog and syncs the map with that choice on the
 * calling thread. It then sets the load task's finished flag, even when the sync throws, so the
 * polling loop resumes.
 */
package com.callavo.imindmap.wayback;

import com.callavo.imindmap.dialogs.FileSelectionListener;
import com.callavo.imindmap.data.service.Synchroniser;
import com.callavo.imindmap.data.service.maps.FileDetails;

final class RevisionSyncCallback implements FileSelectionListener {
    private RevisionLoadTask parent;
    private Synchroniser synchroniser;
    private String fileId;
    
    RevisionSyncCallback (
        RevisionLoadTask parent, Synchroniser synchroniser, String fileId) {
        this.parent = parent;
        this.synchroniser = synchroniser;
        this.fileId = fileId;
    }

    @Override
    public final void onFileSelected(FileDetails details, boolean sync) {
        try {
            this.synchroniser.syncMap(
                this.parent.activity, this.fileId, sync);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.parent.finished = true;
    }
}
