/*
 * Opens a private share in the map editor. In the background it finds or fetches the share's
 * FileDetails, decides whether the map is writable, tries to take the server file lock for
 * writable maps when online, unzips the map and records it as DataManager's current file and
 * share. Results reach the UI through a Handler: LockErrorDialogRunnable when another user owns
 * the lock, otherwise LaunchMapRunnable. The task returns 1 when opened, -1 when blocked by
 * another user's lock, -2 when no details could be loaded and 0 for a parameter count other than
 * one.
 */
package com.callavo.imindmap.privateshare;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.callavo.imindmap.data.model.DataManager;
import com.callavo.imindmap.data.service.errors.ServiceException;
import com.callavo.imindmap.data.service.CloudApiClient;
import com.callavo.imindmap.data.service.maps.FileDetails;
import com.callavo.imindmap.data.service.maps.MapFileInfo;
import com.callavo.imindmap.data.service.maps.MapFiles;
import com.callavo.imindmap.dialogs.ProgressDialogFactory;
import com.callavo.imindmap.network2.NetworkChecker;
import com.callavo.imindmap.privateshare.data.PrivateShare;
import com.callavo.imindmap.resources.StringIds;
import com.callavo.imindmap.user.account.UserSessionStore;
import com.callavo.util.MapFileUtils;

import java.util.Date;

public final class OpenShareTask extends AsyncTask<PrivateShare, Void, Integer> {
    /**
     * Package-visible so the posted runnables can use it for the dialog and the activity intent.
     */
    Context context;
    private Handler handler;
    private boolean forceLock;
    private ProgressDialog progressDialog;
    private FileLockClient lockClient;

    @Override
    protected final Integer doInBackground(PrivateShare... params) {
        boolean isLockedByUs = false;
        Integer result;
        if (params.length == 1) {
            PrivateShare element = params[0];
            FileDetails details = loadDetails(element);
            if (details != null) {
                // shares without privilege 2 or 4 are opened read-only
                boolean isReadOnly;
                if (element.getPrivilege() != 2 && element.getPrivilege() != 4) {
                    isReadOnly = true;
                } else {
                    isReadOnly = false;
                }
                // When forceLock is set, the map opens read-only and no lock is requested.
                if (this.forceLock) {
                    isReadOnly = true;
                }
                if (!isReadOnly) {
                    NetworkChecker.getInstance(this.context);
                    // Offline, a writable map opens without a lock and LaunchMapRunnable gets
                    // locked false.
                    if (NetworkChecker.isOnline()) {
                        LockResult lockResult = this.lockClient.acquireLock(UserSessionStore.loadCredentials(this.context), element.getMapId());
                        if (lockResult == LockResult.SUCCESS) {
                            isLockedByUs = true;
                        } else if (lockResult == LockResult.LOCK_OWNED_BY_ANOTHER_USER) {
                            this.handler.post(new LockErrorDialogRunnable(this));
                            return Integer.valueOf(-1);
                        }
                    }
                }
                MapFiles unzip = MapFileUtils.unzipMapFile(this.context, details, isReadOnly);
                DataManager.getInstance(this.context).setCurrentFile(details);
                DataManager.getInstance(this.context).setCurrentShare(element);
                this.handler.post(new LaunchMapRunnable(this, unzip, isLockedByUs, isReadOnly));
                result = Integer.valueOf(1);
            } else {
                result = Integer.valueOf(-2);
            }
        } else {
            result = Integer.valueOf(0);
        }
        return result;
    }

    public OpenShareTask(Context ctx, boolean forceLock2) {
        this.context = ctx;
        this.progressDialog = ProgressDialogFactory.createProgressDialog(ctx, 0, ctx.getResources().getString(StringIds.com_callavo_i18n_mobile_maps_opening));
        this.handler = new Handler();
        this.forceLock = forceLock2;
        this.lockClient = new FileLockClient(this.context);
    }

    /**
     * Reuses details already on the share; otherwise builds them with the share's version in both
     * version fields, fetches archive and thumbnail paths, and stores them on the share and in
     * DataManager. On ServiceException nothing is stored, so whatever details the share held
     * before are returned.
     */
    private FileDetails loadDetails(PrivateShare element) {
        if (element.hasFileDetails()) {
            return element.getFileDetails();
        }
        String id = element.getMapId();
        FileDetails details = new FileDetails(id, DataManager.getInstance(this.context).getCurrentFolderId(), element.getMapName(), CloudApiClient.activeState, element.getVersion(), element.getVersion(), 0, new Date(), new Date());
        try {
            MapFileInfo fileInfo = CloudApiClient.fetchFile(this.context, UserSessionStore.loadCredentials(this.context), element.getMapId());
            details.setArchivePath(fileInfo.getArchivePath());
            details.setThumbnailPath(fileInfo.getThumbnailPath());
            element.setFileDetails(details);
            DataManager.getInstance(this.context).updateShare(element);
        } catch (ServiceException se) {
            se.printStackTrace();
        }
        return element.getFileDetails();
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        this.progressDialog.show();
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
}
