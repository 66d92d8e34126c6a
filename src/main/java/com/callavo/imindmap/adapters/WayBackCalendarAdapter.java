/*
 * Shows revision-history months as "MMM yyyy" labels. Each row is drawn with a background taken
 * from the WayBackGalleryStyle theme attribute.
 */
package com.callavo.imindmap.adapters;

import android.app.Activity;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.callavo.imindmap.resources.LayoutIds;
import com.callavo.imindmap.resources.ResourceIds;
import com.callavo.imindmap.resources.StyleableIds;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

public final class WayBackCalendarAdapter extends ArrayAdapter {
	private Activity activity;
	private int backgroundResId;

	public WayBackCalendarAdapter(Activity activity1, int resourceId, ArrayList arraylist) {
		super(activity1, resourceId, arraylist);
		activity = activity1;
		// The style's first attribute is read once here. It is 0 if the theme does not set it, and
		// setBackgroundResource(0) then removes the row background. The TypedArray is recycled
		// immediately after.
		TypedArray typedarray = activity1.obtainStyledAttributes(StyleableIds.WayBackGalleryStyle);
		backgroundResId = typedarray.getResourceId(0, 0);
		typedarray.recycle();
	}

	public final View getView(int i, View view, ViewGroup viewgroup) {
		if (view == null) {
			LayoutInflater layoutinflater = (LayoutInflater) super.getContext().getSystemService("layout_inflater");
			view =  layoutinflater.inflate(LayoutIds.waybackcalendarview, null);
		}
		Date date = (Date) getItem(i);
		// Formats in the device's default locale and time zone, whereas DateUtils parses in UTC
		// and truncates in the default zone.
		String s = new SimpleDateFormat("MMM yyyy").format(date);
		TextView textview = (TextView) view.findViewById(ResourceIds.textViewCalendarDate);
		textview.setText(s);
		view.setBackgroundResource(backgroundResId);
		return view;
	}

	public final void addAll(Collection collection) {
		Date date;
		for (Iterator iterator = collection.iterator(); iterator.hasNext(); super.add(date))
			date = (Date) iterator.next();
	}

	public final void clear() {
		super.clear();
	}
}
