package com.callavo.imindmap.wayback;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.callavo.imindmap.dialogs.ProgressDialogFactory;
import com.callavo.imindmap.data.service.CloudApiClient;
import com.callavo.imindmap.data.service.maps.FileDetails;
import com.callavo.imindmap.data.model.DataManager;
import com.callavo.imindmap.user.account.UserSessionStore;

import java.util.Date;

/**
 * Background revert to a chosen revision that also refreshes the local file details.
 */
public final class WaybackTask extends AsyncTask<String, Void, Boolean> {
    private Context context;
    private ProgressDialog progressDialog;
    
    public WaybackTask(Context context) {
        super();
        this.context = context;
        
        /* create the progress dialog */
        progressDialog =
            ProgressDialogFactory.createProgressDialog(this.context, 0, "");
    }
    
    @Override
    protected final Boolean doInBackground(String... params) {
        return revertInBackground(params);
    }

    @Override
    protected final void onPostExecute(Boolean result) {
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
     * perform the WayBack revert
     */
    private Boolean revertInBackground(String... params) {
        Boolean reverted = false;
        if (params.length == 2) {
            try {
                /* we have the file id - revert to revision */
                String fileId = params[0];
                int revisionNumber = Integer.parseInt(params[1]);
                /* make the revert request */
                RevisionApi api = new RevisionApi();
                boolean result = api.revertToRevision( 
                    this.context, 
                    UserSessionStore.loadCredentials(this.context), 
                    fileId,
                    revisionNumber);
                // The local details are changed only after the server confirms the revert.
                if (result) {
                    try {
                        /* fetch the file info from the server and update the
                         * local file details */
                        // The server's file info is fetched first so the local details are updated
                        // on top of it.
                        CloudApiClient.fetchFileInfo(
                                this.context, 
                                UserSessionStore.loadCredentials(this.context), 
                                fileId);
                        /* bump the version, mark as saved and update the
                         * modified date */
                        FileDetails details = 
                            DataManager.getInstance(this.context)
                                .getFileById(fileId);
                        // The version is bumped and the file marked saved, so the reverted file is
                        // treated as current.
                        details.bumpVersion();
                        details.markSaved();
                        details.setModifiedDate(new Date());
                        DataManager.getInstance(this.context)
                            .updateFile(details);
                        reverted = true;
                    } catch (Exception e) {
                        // If the local update fails after a successful server revert, the result
                        // is still false.
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return reverted;
    }
}
