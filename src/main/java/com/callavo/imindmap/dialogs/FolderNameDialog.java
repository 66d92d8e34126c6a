/*
 * Builds a rename prompt for a folder, prefilled with its edited name. On the positive button it
 * cleans the typed text and saves it as the folder's edited name through the data manager.
 * createDialog passes this object as the InputDialog's click listener, so that dialog's button
 * clicks arrive in onClick.
 */
package com.callavo.imindmap.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.callavo.imindmap.data.model.DataManager;
import com.callavo.imindmap.data.service.folders.FolderDetails;
import com.callavo.imindmap.resources.StringIds;

public final class FolderNameDialog implements android.content.DialogInterface.OnClickListener
{
	private Context context;
	private FolderDetails folder;
	private String initialText;
	private String positiveLabel;
	private String renameTitle;

	public FolderNameDialog( Context context, FolderDetails folder )
	{
		this.context = context;
		this.folder = folder;
		this.renameTitle = this.context.getResources().getString( StringIds.com_callavo_i18n_mobile_folders_renametitle );
		this.initialText = null;
		this.positiveLabel = this.context.getResources().getString( StringIds.com_callavo_i18n_mobile_maps_rename );
	}

	public final Dialog createDialog()
	{
		return new InputDialog( this.context, this.renameTitle, this.initialText, this.positiveLabel, this, this.folder.getEditedName() );
	}

	@Override
	public final void onClick( DialogInterface dialog, int which )
	{
		// Other buttons, and any dialog that is not an InputDialog, leave the folder unchanged.
		if ( which == DialogInterface.BUTTON_POSITIVE && dialog instanceof InputDialog )
		{
			String text = ( (InputDialog)dialog ).getText();
			// Drop path separators and any trailing dots
			String name = text.trim().replaceAll( "/", "" ).replaceAll( "\\\\", "" );
			if ( name.endsWith( "." ) )
			{
				boolean endsWithDot;
				// Each pass cuts one character, and the loop ends once the shortened text no
				// longer ends in a dot, so "notes.." becomes "notes" and "..." becomes empty.
				for ( endsWithDot = true; endsWithDot; endsWithDot = text.endsWith( "." ) )
				{
					text = name.substring( 0, name.length() - 1 );
					name = text;
				}
			}

			text = name;
			// A blank result, such as input made only of dots or slashes, falls back to "New
			// Folder".
			if ( name.trim().equals( "" ) )
			{
				text = "New Folder";
			}

			DataManager dataManager = DataManager.getInstance( this.context );
			this.folder.setEditedName( text );
			dataManager.updateFolder( this.folder );
		}
	}
}
