/*
 * Lists folders for a move dialog. Each row shows the folder's edited name and is indented by its
 * depth, which is looked up in the owner's depthByFolderId map.
 */
package com.callavo.imindmap.dialogs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callavo.imindmap.data.service.folders.FolderDetails;
import com.callavo.imindmap.resources.LayoutIds;
import com.callavo.imindmap.resources.ResourceIds;

import java.util.List;

final class FolderListAdapter extends ArrayAdapter {

	private FolderMoveDialog owner;

	public FolderListAdapter(final FolderMoveDialog owner, final Context context, int textViewResourceId, List objects) {
		super(context, textViewResourceId, objects);
		this.owner = owner;
	}

	@Override
	public final View getView(final int position, final View convertView, final ViewGroup parent) {
		View v;
		
		// Reuses the recycled row when the list passes one in, and otherwise inflates
		// folderlistitem, which keeps scrolling cheap.
		if (convertView == null) {
		    LayoutInflater vi = (LayoutInflater)super.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		    v = vi.inflate(LayoutIds.folderlistitem, null);
		}
		else{
			v = convertView;
		}
		
		final FolderDetails f = (FolderDetails)this.getItem(position);
		
		// A null item leaves the row as it was inflated or recycled, so it may still show the text
		// and padding of an earlier folder.
		if(f != null){
			
			TextView title = (TextView)v.findViewById(ResourceIds.textView1);
			title.setText(f.getEditedName());
			
			LinearLayout b = (LinearLayout) v.findViewById(ResourceIds.linearLayout2);
			// Left padding is maxDepth times the folder's depth, so a depth of 2 with a maxDepth
			// of 20 gives 40 pixels. Every listed folder needs an entry in depthByFolderId,
			// because unboxing a missing entry throws.
			b.setPadding( FolderMoveDialog.maxDepth *  (Integer) this.owner.depthByFolderId.get(f.getId()), 0, 0, 0 );
		}
		return v;
	}


}
