/*
 * Loads a file's revision list in the background after bringing the local copy in line with the
 * server, with a progress dialog shown between onPreExecute and onPostExecute. An up-to-date file
 * goes straight to the fetch, and other non-conflict states trigger a sync. A conflict posts a
 * conflict dialog to the UI thread, then polls the finished flag until RevisionSyncCallback or
 * RevisionDialogDismissListener sets it. After any sync the file details are read again and saved
 * through the data manager, and then RevisionApi returns the revisions.
 */
package com.callavo.imindmap.wayback;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.callavo.imindmap.dialogs.FileSelectionListener;
import com.callavo.imindmap.dialogs.ProgressDialogFactory;
import com.callavo.imindmap.data.service.Synchroniser;
import com.callavo.imindmap.data.service.maps.FileDetails;
import com.callavo.imindmap.data.model.DataManager;
import com.callavo.imindmap.user.account.UserSessionStore;

import java.util.ArrayList;

public final class RevisionLoadTask extends AsyncTask<String, Void, ArrayList> {
    /* sync status constants */
    public static int STATUS_UP_TO_DATE = 0;
    /**
     * These values are compared with the result of Synchroniser.checkMapSyncState. Only up-to-date
     * and conflict are tested by name; every other non-zero value leads to a plain sync.
     */
    public static int STATUS_DOWNLOAD_NEEDED = 1;
    public static int STATUS_UPLOAD_NEEDED = 2;
    public static int STATUS_CONFLICT = 3;

    /**
     * The conflict callbacks write this flag on other threads while doInBackground polls it, so it
     * is volatile to make the write visible.
     */
    volatile boolean finished = false;
    /**
     * Package-visible so the conflict helpers can reach the activity and the progress dialog.
     */
    Activity activity;
    ProgressDialog progressDialog;

    public RevisionLoadTask(Activity activity) {
        super();
        this.activity = activity;
        
        /* create the progress dialog */
        progressDialog =
            ProgressDialogFactory.createProgressDialog(activity, 0, "");
    }
    
    @Override
    protected final ArrayList doInBackground(String... params) {
        return loadRevisions(params);
    }

    @Override
    protected final void onPostExecute(ArrayList result) {
        super.onPostExecute(result);
        /* dismiss progress dialog */
        this.progressDialog.dismiss();
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        /* show progress dialog */
        this.progressDialog.show();
    }
    
    /* 
     * load the revisions, triggering a sync in order to be sure that the local
     * version is up to date first, and prompting the user if there is a
     * conflict to resolve
     */
    private ArrayList loadRevisions(String... params) {
        ArrayList revisions = new ArrayList();
        
        FileDetails details;
        Synchroniser synchroniser;
        String fileId;
        int syncStatus;
        
        try {
            // Any parameter count other than one skips both sync and fetch and returns an empty
            // list.
            if (params.length == 1) {
                /* we have the file id, sync with the server */
                fileId = params[0];
                synchroniser = new Synchroniser();
                syncStatus = 
                    Synchroniser.checkMapSyncState(activity, fileId);
                if (syncStatus != RevisionLoadTask.STATUS_UP_TO_DATE) {
                    if (syncStatus == RevisionLoadTask.STATUS_CONFLICT) {
                        /* show a dialog to resolve the conflict */
                        details = DataManager.getInstance(activity)
                                    .getFileById(fileId);                  
                        FileSelectionListener callback = 
                            new RevisionSyncCallback(
                                this, synchroniser, fileId); 
                        Runnable dialogRunnable = 
                            new ShowRevisionDialogRunnable(
                                this, details, callback);
                        activity.runOnUiThread(dialogRunnable);

                        // Polls every 500 ms, so the fetch starts at most about half a second
                        // after the flag is set. An interrupt is printed and polling continues.
                        while(!finished) {
                            try {
                                Thread.sleep(500);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        // Passing true requests a sync; the conflict path instead passes the
                        // choice made in the dialog.
                        synchroniser.syncMap(this.activity, fileId, true);
                    }
                    /* make sure the model is updated */
                    details = DataManager.getInstance(activity)
                                    .getFileById(fileId);
                    DataManager.getInstance(activity)
                        .updateFile(details);
                }
                /* retrieve the revisions from the server */
                RevisionApi api = new RevisionApi();
                revisions = api.getRevisions( 
                    activity, 
                    UserSessionStore.loadCredentials(activity), 
                    fileId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return revisions;
    }
}
