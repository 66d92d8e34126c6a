/*
 * Runs on a worker thread that editMap starts once a spinner is showing. It unpacks the current
 * map's archive and launches the editor activity with the paths of the unpacked map, image and
 * folder, then closes the spinner.
 */
package com.callavo.imindmap.tablet.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.util.Log;

import com.callavo.imindmap.MindMapController;
import com.callavo.imindmap.activity.IMMAndroidActivity;
import com.callavo.imindmap.data.model.DataManager;
import com.callavo.imindmap.data.service.maps.FileDetails;
import com.callavo.imindmap.data.service.maps.MapFiles;
import com.callavo.imindmap.network2.NetworkChecker;
import com.callavo.util.MapFileUtils;

/**
 * A task for the edit button to open the current map in an editor.
 */
final class EditMapTask implements Runnable {
    private MapsAreaActivity activity;
    private ProgressDialog dialog;

    EditMapTask(MapsAreaActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        FileDetails file = DataManager.getInstance(activity).getCurrentFile();
        MapFiles files = MapFileUtils.unzipMapFile(activity, file, false);
        Log.d("imm", "edit map called. Data directory: "
                + files.getBackupFile().getAbsolutePath());

        Intent mm = new Intent(activity, IMMAndroidActivity.class);
        mm.putExtra(MindMapController.MAP_DATA_KEY, files.getMapFile()
                .getAbsolutePath());
        mm.putExtra(MindMapController.MAP_META_KEY, files.getImageFile()
                .getAbsolutePath());
        mm.putExtra(MindMapController.MAP_DATA_FOLDER_KEY, files.getBackupFile()
                .getAbsolutePath());
        // The editor is told to lock the map only when the device is online and the file's open
        // state is above zero; online with state 0, or offline with any state, gives false.
        mm.putExtra(MindMapController.LOCK_MAP_KEY, NetworkChecker
                .getInstance(activity).isOnline()
                && file.getOpenState() > 0);
        activity.startActivity(mm);

        // The dialog is closed only after the editor starts, so the spinner stays up while the
        // archive is unpacked.
        dialog.dismiss();

    }
}
