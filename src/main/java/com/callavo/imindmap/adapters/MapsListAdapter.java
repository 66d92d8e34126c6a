/*
 * Binds ListItem rows for the maps list. Folders get an icon and a grey background; files get
 * their name and a "modified ... ago" line. Row views are recycled, so both the folder and the
 * file branch reset the icon visibility, background and second-line visibility they depend on.
 */
package com.callavo.imindmap.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.callavo.imindmap.data.model.ListItem;
import com.callavo.imindmap.tablet.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

public final class MapsListAdapter extends ArrayAdapter {
	public MapsListAdapter(Context context, ArrayList arraylist) {
		super(context, R.layout.mapslistrow, arraylist);
	}

	@Override
	public final View getView(int i, View view, ViewGroup viewgroup) {
		// Inflates a row only when Android offers no recycled view to reuse.
		if (view == null) {
			view = ((LayoutInflater) super.getContext().getSystemService("layout_inflater"))
					.inflate(R.layout.mapslistrow, null);
		}

		ListItem listitem = (ListItem) getItem(i);
		if (listitem != null) {
			TextView editedName = (TextView) view.findViewById(R.id.toptext);
			TextView topText2 = (TextView) view.findViewById(R.id.bottomtext);
			boolean isFolder = listitem.isFolder();
			ImageView placeHolder = (ImageView) view.findViewById(R.id.imageViewFolderPlaceholder);

			if (isFolder) {
				placeHolder.setImageDrawable(view.getResources().getDrawable(R.drawable.folder));
				placeHolder.setVisibility(View.VISIBLE);
			} else {
				placeHolder.setVisibility(View.GONE);
			}

			if (listitem.isFolder()) {
				view.setBackgroundColor(Color.parseColor("#EFEFEF"));
				String s2 = listitem.getFolder().getEditedName();
				editedName.setText(s2);
				topText2.setVisibility(View.GONE);
			} else if (listitem.isFile()) {
				// Opaque white undoes the grey a recycled folder row may carry.
				view.setBackgroundColor(Color.WHITE);
				String s3 = listitem.getFile().getFileName();
				editedName.setText(s3);
				// The current time is passed first, so the elapsed time since the file's modified
				// date is positive. For example, a file changed 3 hours ago gets the hours string
				// with 3.
				String s4 = DateAgoFormatter.formatElapsed(super.getContext(), new Date(), listitem.getFile().getModifiedDate());
				String s5 = getContext().getResources().getString(R.string.com_callavo_i18n_mobile_modified) + " " + s4;
				topText2.setText(s5);
				topText2.setVisibility(View.VISIBLE);
			}
		}

		return view;
	}

	/**
	 * Adds items one at a time through ArrayAdapter.add. Every element must be a ListItem, or the
	 * cast throws ClassCastException.
	 */
	public final void addAll(Collection collection) {
		ListItem listitem;
		for (Iterator iterator = collection.iterator(); iterator.hasNext(); super.add(listitem))
			listitem = (ListItem) iterator.next();
	}


	@Override
	public final void clear() {
		super.clear();
	}
}
