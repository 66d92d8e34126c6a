/*
 * Makes the server's share entries for one map match a given local list, pairing entries by their
 * getSharedWith value. Local entries missing on the server are created, entries that differ are
 * deleted and created again, and server entries with no local counterpart are deleted. A failed
 * call does not stop the pass; it only turns the result from 1 into -1. A progress dialog covers
 * the work.
 */
package com.callavo.imindmap.privateshare;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.callavo.imindmap.dialogs.ProgressDialogFactory;
import com.callavo.imindmap.privateshare.data.ShareEntry;
import com.callavo.imindmap.user.account.UserSessionStore;

import java.util.List;

public final class SyncSharesTask extends AsyncTask<Void, Void, Integer> {
    private Context context;
    private String mapId;
    private ProgressDialog progressDialog;
    private List<ShareEntry> shares;

    public SyncSharesTask(Context ctx, String mapId2, List<ShareEntry> shares2) {
        this.context = ctx;
        this.shares = shares2;
        this.mapId = mapId2;
        this.progressDialog = ProgressDialogFactory.createProgressDialog(this.context, 0, "");
    }

    @Override
    protected final Integer doInBackground(Void... params) {
        PrivateShareService shareStore = new PrivateShareService(this.context);
        // Fetched once; the second loop still uses this snapshot, so entries recreated in the
        // first loop are matched against the local list and not deleted again.
        List<ShareEntry> storedShares = shareStore.getSharesForMap(UserSessionStore.loadCredentials(this.context), this.mapId);
        boolean fail = false;
        // create local entries that are missing remotely, recreate those that differ
        for (int i = 0; i < this.shares.size(); i++) {
            ShareEntry entry = this.shares.get(i);
            boolean exists = false;
            boolean identical = false;
            int j = 0;
            while (true) {
                if (j >= storedShares.size()) {
                    break;
                }
                ShareEntry remoteEntry = storedShares.get(j);
                // Only the first server entry with the same getSharedWith value is compared; a
                // later duplicate also counts as present in the second loop and is kept.
                if (entry.getSharedWith().equals(remoteEntry.getSharedWith())) {
                    exists = true;
                    // Any difference by ShareEntry.equals leads to a delete followed by a create
                    // below.
                    identical = entry.equals(remoteEntry);
                    break;
                }
                j++;
            }
            if (!exists) {
                if (!shareStore.createShare(UserSessionStore.loadCredentials(this.context), this.mapId, entry.getSharedWith(), entry.getShareType(), entry.getPrivilege())) {
                    fail = true;
                }
            } else if (!identical) {
                UserSessionStore.loadCredentials(this.context);
                // Both calls run even if the delete fails, so a create may be attempted while the
                // old entry still exists.
                boolean deleted = shareStore.deleteShare(this.mapId, entry.getSharedWith());
                boolean created = shareStore.createShare(UserSessionStore.loadCredentials(this.context), this.mapId, entry.getSharedWith(), entry.getShareType(), entry.getPrivilege());
                if (!deleted || !created) {
                    fail = true;
                }
            }
        }
        // delete remote entries that are no longer present locally
        for (int i2 = 0; i2 < storedShares.size(); i2++) {
            ShareEntry remoteEntry2 = storedShares.get(i2);
            boolean createdLocal = false;
            for (int j2 = 0; j2 < this.shares.size(); j2++) {
                ShareEntry localEntry = this.shares.get(j2);
                if (remoteEntry2.getSharedWith().equals(localEntry.getSharedWith())) {
                    createdLocal = true;
                    break;
                }
            }
            if (!createdLocal) {
                UserSessionStore.loadCredentials(this.context);
                if (!shareStore.deleteShare(this.mapId, remoteEntry2.getSharedWith())) {
                    fail = true;
                }
            }
        }
        // Example: local X differing from server X, with the server also holding Y: X is deleted
        // and recreated, Y is deleted, and the result is 1 only if all three calls succeed.
        return Integer.valueOf(fail ? -1 : 1);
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
