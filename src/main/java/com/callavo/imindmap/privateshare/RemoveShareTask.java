/*
 * Removes one map's share on the server and then from the locally stored list of shared maps. The
 * share comes from the constructor, and the execute arguments are not read. The own profile from
 * ContactsService supplies the user id sent with the delete; the task returns 1 on success and -1
 * when there is no profile or the server delete fails, with a progress dialog shown meanwhile.
 */
package com.callavo.imindmap.privateshare;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.callavo.imindmap.contacts.ContactsService;
import com.callavo.imindmap.contacts.profile.Profile;
import com.callavo.imindmap.data.model.DataManager;
import com.callavo.imindmap.data.model.DataStore;
import com.callavo.imindmap.dialogs.ProgressDialogFactory;
import com.callavo.imindmap.privateshare.data.PrivateShare;
import com.callavo.imindmap.user.account.UserSessionStore;

import java.util.ArrayList;

public final class RemoveShareTask extends AsyncTask<PrivateShare, Void, Integer> {
    private ContactsService contactsStore;
    private Context context;
    private ProgressDialog progressDialog;
    private PrivateShare share;
    private PrivateShareService shareStore;

    public RemoveShareTask(Context ctx, PrivateShare share2) {
        this.context = ctx;
        this.share = share2;
        this.shareStore = new PrivateShareService(ctx);
        this.contactsStore = new ContactsService(ctx);
        this.progressDialog = ProgressDialogFactory.createProgressDialog(ctx, 0, "");
    }

    @Override
    protected final Integer doInBackground(PrivateShare... params) {
        String mapId = this.share.getMapId();
        Profile ownerProfile = this.contactsStore.getOwnProfile();
        // Without an own profile there is no user id to send, so nothing is deleted.
        if (ownerProfile == null) {
            return Integer.valueOf(-1);
        }
        String ownerId = ownerProfile.getUserId();
        UserSessionStore.loadCredentials(this.context);
        // A share the server did not remove stays in the local list.
        if (!this.shareStore.deleteShare(mapId, ownerId)) {
            return Integer.valueOf(-1);
        }
        DataManager dataManager = DataManager.getInstance(this.context);
        // drop the removed share from the locally stored list
        ArrayList localShares = DataStore.getSharedMaps(this.context);
        // Only the first entry with the same map id is removed. Example: [A, B, C] with B's map id
        // gives index 1 and leaves [A, C]; if none match, the list is saved unchanged.
        int index = -1;
        for (int i = 0; i < localShares.size(); i++) {
            if (((PrivateShare) localShares.get(i)).getMapId().equals(this.share.getMapId())) {
                index = i;
                break;
            }
        }
        if (index >= 0) {
            localShares.remove(index);
        }
        // Saved through DataManager, and only after the server delete succeeded.
        dataManager.setSharedMaps(localShares);
        return Integer.valueOf(1);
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
