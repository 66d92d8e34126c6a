/*
 * Builds a two-item menu for one folder, titled with the folder's edited name, and sends the
 * chosen item to a MapActionListener. createFolderActionsDialog stores the context, folder and
 * listener in fields that onClick reads later, so it must run before any click; a second call for
 * another folder replaces them.
 */
package com.callavo.imindmap.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.callavo.imindmap.data.service.MapActionListener;
import com.callavo.imindmap.data.service.folders.FolderDetails;
import com.callavo.imindmap.resources.StringIds;

public final class FolderActionsDialog implements DialogInterface.OnClickListener
{
    private Context context;
    private FolderDetails folder;
    private MapActionListener folderStore;
    private String[] menuLabels;

    public final AlertDialog createFolderActionsDialog(Context context,
                                                FolderDetails folder,
                                                final MapActionListener folderStore)
    {
        this.context = context;
        this.folder = folder;
        this.folderStore = folderStore;

        // The order of these labels fixes the positions checked in onClick: the rename label is 0
        // and the delete label is 1.
        this.menuLabels =
                new String[] { this.context.getResources().getString(StringIds.com_callavo_i18n_mobile_folders_renametitle),
                        this.context.getResources().getString(StringIds.com_callavo_i18n_mobile_folders_deletetitle) };

        final AlertDialog.Builder actionsDialogBuilder = new AlertDialog.Builder(
                this.context);
        actionsDialogBuilder.setTitle(this.folder.getEditedName());
        // This instance is the item listener, so onClick receives the index of the tapped label.
        actionsDialogBuilder.setItems(menuLabels, this);

        return actionsDialogBuilder.create();
    }

    @Override
    public final void onClick(DialogInterface dialog, int position)
    {
        // Position 0 calls onFolderRenamed and position 1 calls onFolderSelected, both with the
        // stored folder.
        switch (position)
        {
            case 0:
                folderStore.onFolderRenamed(folder);
                break;
            case 1:
                folderStore.onFolderSelected(folder);
                break;

            // Any other position is ignored.
            default:
                break;
        }
    }
}
