/*
 * Copies a map that was shared with the user into the current folder as a new local file. The
 * background step fetches the shared map's archive under a freshly generated UUID, builds
 * FileDetails for it, unzips it and adds it to DataManager, while a progress dialog covers the
 * work.
 */
package com.callavo.imindmap.privateshare;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.callavo.imindmap.data.model.DataManager;
import com.callavo.imindmap.data.service.CloudApiClient;
import com.callavo.imindmap.data.service.maps.FileDetails;
import com.callavo.imindmap.data.service.maps.MapFileInfo;
import com.callavo.imindmap.dialogs.ProgressDialogFactory;
import com.callavo.imindmap.privateshare.data.PrivateShare;
import com.callavo.imindmap.user.account.UserSessionStore;
import com.callavo.util.MapFileUtils;

import java.util.Date;
import java.util.UUID;

public final class CopySharedMapTask extends AsyncTask<PrivateShare, Void, Integer> {
    private Context context;
    private ProgressDialog progressDialog;

    @Override
    protected final Integer doInBackground(PrivateShare... params) {
        // Exactly one share is handled; any other count adds nothing.
        if (params.length == 1) {
            FileDetails details = createDetails(params[0]);
            // A null result means the fetch, the metadata or the unzip failed, so nothing is
            // added.
            if (details != null) {
                DataManager.getInstance(this.context).addFile(details);
            }
        }
        return Integer.valueOf(-1);
    }

    @Override
    protected final void onPostExecute(Integer result) {
        super.onPostExecute(result);
        try {
            this.progressDialog.dismiss();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public CopySharedMapTask(Context ctx) {
        this.context = ctx;
        this.progressDialog = ProgressDialogFactory.createProgressDialog(ctx, 0, "");
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        try {
            this.progressDialog.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private FileDetails createDetails(PrivateShare privateShare) {
        FileDetails details;
        try {
            // The new id keys both the server fetch and the local details, so the copy does not
            // take the shared map's own id.
            String id = UUID.randomUUID().toString();
            MapFileInfo metaData = CloudApiClient.fetchFileAs(this.context, UserSessionStore.loadCredentials(this.context), privateShare.getMapId(), id);
            // The copy gets version 1 and the current time for both dates rather than values taken
            // from the share.
            details = new FileDetails(id, DataManager.getInstance(this.context).getCurrentFolderId(), privateShare.getMapName(), CloudApiClient.activeState, 1, 0, 0, new Date(), new Date());
            details.setArchivePath(metaData.getArchivePath());
            details.setThumbnailPath(metaData.getThumbnailPath());
            MapFileUtils.unzipMapFile(this.context, details, true);
        } catch (Exception ex) {
            // Any exception, including one from a null metadata result, yields null so
            // doInBackground skips adding.
            ex.printStackTrace();
            details = null;
        }
        return details;
    }
}
