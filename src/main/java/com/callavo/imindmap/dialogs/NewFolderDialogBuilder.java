/*
 * Creates a text input dialog for naming a new folder and, when its positive button is pressed,
 * cleans the typed name and adds a folder with that name under the current folder. The constructor
 * looks up the localized title, hint and button label once; createDialog passes them to
 * InputDialog with this instance as the click listener, so onClick receives that dialog and reads
 * its text.
 */
package com.callavo.imindmap.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.callavo.imindmap.data.model.DataManager;
import com.callavo.imindmap.data.service.folders.FolderDetails;
import com.callavo.imindmap.resources.StringIds;

import java.util.UUID;

public final class NewFolderDialogBuilder implements DialogInterface.OnClickListener
{
    private Context context;
    private String createTitle;
    private String chooseNameHint;
    private String createButtonLabel;

    public NewFolderDialogBuilder(final Context context)
    {
        this.context = context;

        this.createTitle = this.context.getResources().getString(StringIds.com_callavo_i18n_mobile_folders_createtitle);
        this.chooseNameHint = this.context.getResources().getString(StringIds.com_callavo_i18n_mobile_folder_chooseFolderName);
        this.createButtonLabel = this.context.getResources().getString(StringIds.com_callavo_i18n_mobile_create);
    }

    public final Dialog createDialog()
    {
        return new InputDialog(this.context, createTitle, chooseNameHint,
                createButtonLabel, this);
    }

    @Override
    public final void onClick(DialogInterface dialog, int id)
    {
        // Positive button clicked
        if (id == DialogInterface.BUTTON1 && dialog instanceof InputDialog)
        {
            // Trims the text, then removes every forward slash and backslash; the Java string
            // "\\\\" is the regex for a single backslash. For example, "  a/b\c.. " becomes
            // "abc..".
            final String unfilteredFolderName = ((InputDialog) dialog).getText().trim().replaceAll(
                    "/", "").replaceAll("\\\\", "");

            String filteredFolderName = unfilteredFolderName;

            // Strip trailing dots from the name
            while (filteredFolderName.endsWith("."))
            {
                filteredFolderName = filteredFolderName.substring(0,
                        filteredFolderName.length() - 1);
            }

            // If nothing but blanks is left, use a default of New Folder
            if (filteredFolderName.trim().equals(""))
            {
                filteredFolderName = "New Folder";
            }

            final DataManager dataManager = DataManager.getInstance(context);

            final String parentId = dataManager.getCurrentFolderId();
            
            // The new folder gets a random UUID as its id and the current folder as its parent.
            dataManager.addFolder(new FolderDetails(UUID.randomUUID().toString(),
                    filteredFolderName, null, parentId, null));
        }
    }
}
