/*
 * Shows the help dialog, fetching help content first if needed. It keeps a progress dialog on
 * screen while the work runs. The background step asks HelpManager for a local help directory,
 * which may mean downloading. It then posts a ShowHelpDialogTask to the UI thread to build and
 * show the dialog. The progress dialog is closed when the task finishes.
 */
package com.callavo.imindmap.help;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.callavo.imindmap.dialogs.ProgressDialogFactory;
import com.callavo.imindmap.resources.StringIds;

public final class HelpDownloadTask extends AsyncTask {

    private ProgressDialog progressDialog;
    Activity activity;

    public HelpDownloadTask(Activity activity) {
        this.activity = activity;
        this.progressDialog = ProgressDialogFactory.createProgressDialog(this.activity, 0, this.activity.getResources().getString(StringIds.com_callavo_i18n_mobile_downloadingHelp));
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        this.progressDialog.show();
    }

    @Override
    protected final Object doInBackground(Object[] params) {

        HelpManager helpManager = new HelpManager(this.activity);

        // Only a device country of "JP" selects Japanese help ("ja"); every other country gets
        // "en_GB". These codes must match edition values in the server's versions file.
        String locale = activity.getResources().getConfiguration().locale.getCountry()
                .equals("JP") ? "ja" : "en_GB";
        String path = helpManager.getHelpPath(locale);
        // The dialog is posted to the UI thread because doInBackground runs on a worker thread.
        activity.runOnUiThread(new ShowHelpDialogTask(this, helpManager, path));
        return 0;

    }

    @Override
    protected final void onPostExecute(Object result) {
        // The result is always the autoboxed 0 from doInBackground, so the cast succeeds.
        super.onPostExecute((Integer)result);
        this.progressDialog.dismiss();
    }
}
