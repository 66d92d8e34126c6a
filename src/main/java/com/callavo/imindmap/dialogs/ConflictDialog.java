/*
 * Asks the user whether to keep the local or the remote copy of a conflicting file, with the file
 * name filled into the message. Both buttons go to onClick, which marks the dialog resolved and
 * hands the pressed button to a FlagToggleRunnable on a new thread. isResolved lets other code
 * check whether either button has been pressed.
 */
package com.callavo.imindmap.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.callavo.imindmap.data.service.maps.FileDetails;
import com.callavo.imindmap.resources.StringIds;

public final class ConflictDialog extends AlertDialog implements DialogInterface.OnClickListener {
    FileSelectionListener callback;

    FileDetails fileDetails;

    private boolean resolved;

    public ConflictDialog(Context context, FileDetails fileDetails,
                    FileSelectionListener callback) {
        super(context);
        this.fileDetails = fileDetails;
        this.callback = callback;
        resolved = false;

        setTitle(getContext().getResources().getString(StringIds.com_callavo_i18n_mobile_conflictsDetected));
        setMessage(String.format(getContext().getResources().getString(StringIds.com_callavo_i18n_mobile_sync_conflicts_message),
                        this.fileDetails.getFileName()));
        // setButton sets the positive button and setButton2 the negative one, so which equals
        // BUTTON_POSITIVE for keep local and BUTTON_NEGATIVE for keep remote.
        setButton(getContext().getResources().getString(StringIds.com_callavo_i18n_mobile_sync_keeplocal),
                        this);
        setButton2(getContext().getResources().getString(StringIds.com_callavo_i18n_mobile_sync_keepremote),
                        this);
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Set before the thread starts, so isResolved already returns true while the background
        // work runs.
        resolved = true;
        (new Thread(new FlagToggleRunnable(this, which))).start();
    }

    public final boolean isResolved() {
        return resolved;
    }
}
