/*
 * Opens a prepared map in IMMAndroidActivity, passing the unzipped file paths and the lock and
 * read-only flags as intent extras; OpenShareTask posts it through its Handler after unzipping.
 */
package com.callavo.imindmap.privateshare;

import android.content.Intent;

import com.callavo.imindmap.MindMapController;
import com.callavo.imindmap.activity.IMMAndroidActivity;
import com.callavo.imindmap.data.service.maps.MapFiles;

final class LaunchMapRunnable implements Runnable {
    private MapFiles mapFiles;
    private boolean locked;
    private boolean readOnly;
    private OpenShareTask task;

    LaunchMapRunnable(OpenShareTask openShareTask, MapFiles mapFiles2, boolean locked2, boolean readOnly2) {
        this.task = openShareTask;
        this.mapFiles = mapFiles2;
        this.locked = locked2;
        this.readOnly = readOnly2;
    }

    @Override
    public final void run() {
        Intent intent = new Intent(this.task.context, IMMAndroidActivity.class);
        intent.putExtra(MindMapController.MAP_DATA_KEY, this.mapFiles.getMapFile().getAbsolutePath());
        intent.putExtra(MindMapController.MAP_META_KEY, this.mapFiles.getImageFile().getAbsolutePath());
        intent.putExtra(MindMapController.MAP_DATA_FOLDER_KEY, this.mapFiles.getBackupFile().getAbsolutePath());
        // True only when OpenShareTask got LockResult.SUCCESS, so it carries whether this session
        // holds the server lock.
        intent.putExtra(MindMapController.LOCK_MAP_KEY, this.locked);
        intent.putExtra(MindMapController.READ_ONLY_KEY, this.readOnly);
        // Started from the context given to the OpenShareTask constructor.
        this.task.context.startActivity(intent);
    }
}
