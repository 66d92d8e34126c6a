/*
 * Answers the delete button in a revision dialog with a confirmation alert. Its positive button
 * starts deletion through DeleteConfirmListener, and its negative button goes to
 * DeleteCancelListener. The four fields are package-visible because those listeners, and the
 * runnables they create, reach back through this object to the activity, the revision dialog, the
 * revision and the gallery adapter. Later steps use these after the delete finishes.
 */
package com.callavo.imindmap.wayback;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import com.callavo.imindmap.adapters.WayBackRevisionAdapter;
import com.callavo.imindmap.resources.StringIds;

final class DeleteRevisionClickListener implements View.OnClickListener {
    final RevisionDialog revisionDialog;
    final Activity activity;
    final Revision revision;
    final WayBackRevisionAdapter adapter;
    
    DeleteRevisionClickListener(
            RevisionDialog revisionDialog, 
            Activity activity, 
            Revision revision, 
            WayBackRevisionAdapter adapter) {
        this.revisionDialog = revisionDialog;
        this.activity = activity;
        this.revision = revision;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        /* display a confirmation alert dialog before deleting the revision */
        AlertDialog confirmDialog = new AlertDialog.Builder(activity).create();
        confirmDialog.setTitle(activity.getResources().
                getString(StringIds.com_callavo_i18n_mobile_delete));
        confirmDialog.setMessage(activity.getResources().
                getString(StringIds.com_callavo_i18n_mobile_maps_delete));
        // Both button listeners receive this instance, so the confirm path can later read the
        // revision number and, after success, remove the revision from the adapter.
        confirmDialog.setButton(
                AlertDialog.BUTTON_POSITIVE, 
                activity.getResources().getString(
                        StringIds.com_callavo_i18n_mobile_yes), 
                new DeleteConfirmListener(this));
        confirmDialog.setButton(
                AlertDialog.BUTTON_NEGATIVE, 
                activity.getResources().getString(
                		StringIds.com_callavo_i18n_mobile_no), 
                new DeleteCancelListener(this));
        confirmDialog.show();
    }   
}
