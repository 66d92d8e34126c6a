/*
 * Deletes one server-side revision off the UI thread and shows a progress dialog from onPreExecute
 * until onPostExecute. It expects exactly two string parameters, the file id and the revision
 * number in decimal. It yields false for any other count, an unparsable number or any thrown
 * exception. DeleteResultRunnable waits on its result through get().
 */
package com.callavo.imindmap.wayback;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.callavo.imindmap.dialogs.ProgressDialogFactory;
import com.callavo.imindmap.user.account.UserSessionStore;

public final class RevisionDeleteTask extends AsyncTask<String, Void, Boolean> {
    private Context context;
    private ProgressDialog progressDialog;
    
    public RevisionDeleteTask(Context context) {
        super();
        this.context = context;
        
        /* create the progress dialog */
        progressDialog =
            ProgressDialogFactory.createProgressDialog(this.context, 0, "");
    }
    
    @Override
    protected final Boolean doInBackground(String... params) {
        return deleteInBackground(params);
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
     * perform the revision delete
     */
    private Boolean deleteInBackground(String... params) {
        Boolean deleted = false;
        // With any other number of parameters nothing is sent; for example, execute("f1", "12")
        // deletes revision 12 of file f1.
        if (params.length == 2) {
            try {
                /* we have the file id - delete revision */
                String fileId = params[0];
                // A non-numeric value throws NumberFormatException, which the catch below handles.
                int revisionNumber = Integer.parseInt(params[1]);
                /* make the delete request */
                RevisionApi api = new RevisionApi();
                // Credentials are reloaded from the session store on this background thread.
                deleted = api.deleteRevision( 
                    this.context, 
                    UserSessionStore.loadCredentials(this.context), 
                    fileId,
                    revisionNumber);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return deleted;
    }
}
