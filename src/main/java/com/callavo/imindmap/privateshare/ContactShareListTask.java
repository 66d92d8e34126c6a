/*
 * Syncs private shares in the background: it refreshes contacts when none are cached, fetches the
 * server's share list and passes it, with the stored shared maps and this task, to
 * PrivateShareService.syncShares. onItemsChanged posts a ConflictDialog per file through a Handler
 * and blocks its caller until onFileSelected has recorded one FileEntry per file, then returns
 * those entries. A progress dialog spans the background work.
 */
package com.callavo.imindmap.privateshare;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.callavo.imindmap.contacts.ContactsService;
import com.callavo.imindmap.contacts.data.ContactsDetails;
import com.callavo.imindmap.data.model.DataListener;
import com.callavo.imindmap.data.model.DataManager;
import com.callavo.imindmap.data.model.DataStore;
import com.callavo.imindmap.data.model.FileEntry;
import com.callavo.imindmap.data.service.maps.FileDetails;
import com.callavo.imindmap.dialogs.FileSelectionListener;
import com.callavo.imindmap.dialogs.ProgressDialogFactory;
import com.callavo.imindmap.user.account.UserSessionStore;

import java.util.ArrayList;

public final class ContactShareListTask extends AsyncTask<Void, Void, Integer> implements FileSelectionListener, DataListener {
    final Context context;
    private ArrayList<FileEntry> entries;
    /**
     * Created in the constructor, so it posts to that thread's looper; the dialogs run there, not
     * on the thread that waits for them.
     */
    private Handler handler;
    private ProgressDialog progressDialog;

    @Override
    protected final Integer doInBackground(Void... Voids) {
        ContactsDetails contactsDetails = DataStore.getContacts(this.context);
        // Contacts are fetched only when the cache is missing or holds no groups.
        if (contactsDetails == null || contactsDetails.getGroups() == null || contactsDetails.getGroups().isEmpty()) {
            new ContactsService(this.context).getContacts();
        }
        PrivateShareService shareStore = new PrivateShareService(this.context);
        ArrayList remoteShares = shareStore.getPrivateShares(UserSessionStore.loadCredentials(this.context));
        DataManager.getInstance(this.context);
        // Without the server's list nothing can be compared, uploaded or stored.
        if (remoteShares != null) {
            shareStore.syncShares(remoteShares, DataStore.getSharedMaps(this.context), this);
        }
        // The same value is returned on every path; onPostExecute only dismisses the dialog.
        return Integer.valueOf(-1);
    }

    public ContactShareListTask(Context ctx) {
        this.context = ctx;
        this.progressDialog = ProgressDialogFactory.createProgressDialog(this.context, 0, "");
        this.entries = new ArrayList<>();
        this.handler = new Handler();
    }

    // shows a dialog per file on the UI thread and waits until each one was answered
    @Override
    public final ArrayList onItemsChanged(ArrayList arrayList) {
        // A fresh list per call, so earlier answers do not count toward this batch; an empty input
        // returns an empty list at once.
        this.entries = new ArrayList<>();
        for (int i = 0; i < arrayList.size(); i++) {
            FileDetails details = (FileDetails) arrayList.get(i);
            this.handler.post(new ShareDialogRunnable(this, details));
        }
        // Polls every 500 ms and must not run on the handler's thread, which would then never show
        // the dialogs; an interrupt is printed and the wait goes on.
        while (this.entries.size() < arrayList.size()) {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return this.entries;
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

    @Override
    public final void onFileSelected(FileDetails file, boolean shared) {
        // Entries are added in answer order, which need not match the order of the input list.
        this.entries.add(new FileEntry(file, shared));
    }

    @Override
    public final void onProgress(int progress) {
    }

    @Override
    public final void onChanged() {
    }
}
