/*
 * Handles taps and long presses on the maps list. A file row becomes the DataManager's current
 * file and is reported to the FileListener. A folder row either changes the current folder or
 * opens the folder actions dialog. Items that are not ListItems are ignored.
 */
package com.callavo.imindmap.adapters;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callavo.imindmap.data.model.DataManager;
import com.callavo.imindmap.data.model.ListItem;
import com.callavo.imindmap.data.service.maps.FileDetails;
import com.callavo.imindmap.tablet.R;
import com.callavo.imindmap.tablet.activity.MapsAreaActivity;
import com.callavo.imindmap.dialogs.FolderActionsDialog;
import com.callavo.imindmap.dialogs.MapOptionsDialogListener;

public final class MapsItemListener implements OnItemClickListener, OnItemLongClickListener {
	private MapsAreaActivity activity;
	private FileListener listener;

	public MapsItemListener(MapsAreaActivity activity1, FileListener filelistener) {
		activity = activity1;
		listener = filelistener;
	}

	/**
	 * A tap first empties linearLayout7 and hides textView2 in the activity, then acts on the row.
	 */
	public final void onItemClick(AdapterView adapterview, View view, int i, long l) {
		if (adapterview.getItemAtPosition(i) instanceof ListItem) {
			ListItem listitem = (ListItem) adapterview.getItemAtPosition(i);
			((LinearLayout) activity.findViewById(R.id.linearLayout7)).removeAllViews();
			((TextView) activity.findViewById(R.id.textView2)).setVisibility(View.GONE);

			if (listitem.isFile()) {
				DataManager.getInstance(activity).setCurrentFile(listitem.getFile());
				listener.onFileSelected(listitem.getFile());
			} else if (listitem.isFolder()) {
				// Opening a folder always clears the current file. A null folder leaves the
				// current folder id unchanged.
				if (listitem.getFolder() != null) {
					DataManager.getInstance(activity).setCurrentFolderId(listitem.getFolder().getId());
				}
				DataManager.getInstance(activity).setCurrentFile((FileDetails) null);
			}
		}
	}

	/**
	 * A long press on a file selects it exactly as a tap does, so the DataManager and the
	 * FileListener already reflect that file when the options dialog opens. The activity is passed
	 * as the dialog's listener.
	 */
	public final boolean onItemLongClick(AdapterView adapterview, View view, int i, long l) {
		if (adapterview.getItemAtPosition(i) instanceof ListItem) {
			ListItem listitem = (ListItem) adapterview.getItemAtPosition(i);
			if (listitem.isFile()) {
				DataManager.getInstance(activity).setCurrentFile(listitem.getFile());
				listener.onFileSelected(listitem.getFile());
				new MapOptionsDialogListener().buildDialog(activity, listitem.getFile(), activity).show();
			} else if (listitem.isFolder()) {
				if (listitem.getFolder() != null) {
					new FolderActionsDialog().createFolderActionsDialog(activity, listitem.getFolder(), activity).show();
				}
				DataManager.getInstance(activity).setCurrentFile((FileDetails) null);
			}
		}
		// Returning true consumes the long press, so Android does not also deliver an item click
		// for it.
		return true;
	}
}
