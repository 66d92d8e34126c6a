package com.callavo.imindmap.wayback;

import android.content.DialogInterface;

import com.callavo.imindmap.data.model.DataManager;

/**
 * Runs the confirmed delete, passing the file id and revision number as strings in the order the
 * task expects.
 */
final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final DeleteRevisionClickListener parent;

    DeleteConfirmListener(DeleteRevisionClickListener owner) {
        this.parent = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        /* trigger the deletion in a background thread */
        RevisionDeleteTask task = new RevisionDeleteTask(parent.activity);
        String fileId = 
            DataManager.getInstance(parent.activity).getCurrentFile().getId();
        task.execute(
            fileId, 
            String.valueOf(parent.revision.getRevisionNumber()));
        
        /* start background thread to wait for the delete to finish */
        new Thread(new DeleteResultRunnable(this, task)).start();
    }
}
