/*
 * Sends the captured error to the crash reporter when the dialog's Report button is clicked. Any
 * Exception from reporting is swallowed, so the click cannot crash the app.
 */
package com.callavo.imindmap;

import android.content.Context;
import android.content.DialogInterface;

import com.callavo.util.CrashReporter;

final class ReportErrorListener implements DialogInterface.OnClickListener {

    private Context context;
    private Throwable error;
    private MindMapController controller;

    ReportErrorListener(MindMapController controller, Context context, Throwable error) {
        this.controller = controller;
        this.context = context;
        this.error = error;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        try {
            CrashReporter.report(context, error);
        } catch (Exception e) {
            //Could not report, just bail
        }
    }
}
