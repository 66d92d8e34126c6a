/*
 * Runnable posted to the UI thread by HelpDownloadTask. It builds the help dialog from the
 * resolved path, using the task's activity, and shows it only when a path existed.
 */
package com.callavo.imindmap.help;

import android.app.Dialog;

final class ShowHelpDialogTask implements Runnable{

    private HelpDownloadTask task;
    private HelpManager manager;
    private String path;

    ShowHelpDialogTask(HelpDownloadTask task, HelpManager manager, String path) {
        this.task = task;
        this.manager = manager;
        this.path = path;
    }

	@Override
    public final void run() {
	    Dialog dialog = HelpManager.createHelpDialog(this.task.activity, this.path);
        if(dialog!=null)
            dialog.show();         
	}
}
