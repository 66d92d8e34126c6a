/*
 * Runs the controller's full-layout action in the background while a cleaning-up progress dialog
 * shows. The dialog is created in the constructor, shown in onPreExecute and dismissed in
 * onPostExecute, so the task must be executed from the UI thread. It acts only when exactly one
 * controller is given; any other count does nothing but still returns 0.
 */
package com.callavo.imindmap.cleanup;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.callavo.imindmap.MindMapController;
import com.callavo.imindmap.dialogs.ProgressDialogFactory;
import com.callavo.imindmap.resources.StringIds;

public final class CleanUpTask extends AsyncTask {
    private Context context;
    private ProgressDialog progressDialog;

    @Override
    protected final Object doInBackground(Object[] objects) {
        MindMapController[] controllers = (MindMapController[]) objects;
        if ((controllers != null) && (controllers.length == 1)) {
            controllers[0].runAction("RunFullLayoutAction", new Object[0]);
        }
        // The returned 0 is only passed on to onPostExecute, which casts it back to Integer before
        // dismissing the dialog.
        return 0;
    }

    @Override
    protected final void onPostExecute(Object object) {
        super.onPostExecute((Integer) object);
        progressDialog.dismiss();
    }

    public CleanUpTask(Context context) {
        this.context = context;
        progressDialog = ProgressDialogFactory.createProgressDialog(this.context, 0, this.context.getResources().getString(StringIds.com_callavo_i18n_mobile_cleaningUp));
    }


    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        progressDialog.show();
    }
}
