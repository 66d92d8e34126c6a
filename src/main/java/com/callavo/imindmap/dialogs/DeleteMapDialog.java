/*
 * Yes/no confirmation for deleting the map that DataManager holds as the current file. A yes does
 * not remove the file. It sets the file to the trashed state and saves it through updateFile. A no
 * does nothing.
 */
package com.callavo.imindmap.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.callavo.imindmap.data.model.DataManager;
import com.callavo.imindmap.data.service.CloudApiClient;
import com.callavo.imindmap.data.service.maps.FileDetails;
import com.callavo.imindmap.resources.StringIds;

public final class DeleteMapDialog extends AlertDialog implements DialogInterface.OnClickListener {
    public DeleteMapDialog(Context context) {
        super(context);
        setTitle(getContext().getResources().getString(
                        StringIds.com_callavo_i18n_mobile_maps_deletetitle));
        setMessage(getContext().getResources().getString(
                        StringIds.com_callavo_i18n_mobile_maps_delete));
        setButton(getContext().getResources().getString(StringIds.com_callavo_i18n_mobile_yes), this);
        setButton2(getContext().getResources().getString(StringIds.com_callavo_i18n_mobile_no), this);
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // setButton in the constructor is the positive button, so only yes reaches this branch.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            DataManager dataManager = DataManager.getInstance(getContext());
            // A current file must be set; if getCurrentFile returned null, setState would throw.
            FileDetails file = dataManager.getCurrentFile();
            file.setState(CloudApiClient.trashedState);
            dataManager.updateFile(file);
        }
    }
}
