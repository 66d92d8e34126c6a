/*
 * Fills the revision gallery on the UI thread once revisions have loaded. It resets the layout,
 * attaches a revision adapter and click listener, and selects the last revision. Outside the phone
 * package it also fills a calendar gallery from DateUtils.getSortedMonths of the same revisions.
 * It then wires calendar clicks to the revision gallery and revision selection to the calendar.
 */
package com.callavo.imindmap.activity;

import android.widget.Gallery;

import com.callavo.imindmap.adapters.DateUtils;
import com.callavo.imindmap.adapters.WayBackCalendarAdapter;
import com.callavo.imindmap.adapters.WayBackRevisionAdapter;
import com.callavo.imindmap.resources.LayoutIds;
import com.callavo.imindmap.resources.ResourceIds;
import com.callavo.imindmap.wayback.GalleryClickListener;
import com.callavo.imindmap.wayback.GalleryDateSyncListener;
import com.callavo.imindmap.wayback.RevisionItemClickListener;

import java.util.ArrayList;

final class WayBackGalleryRunnable implements Runnable {
	private WayBackLoadRunnable loader;
	private ArrayList revisions;

	WayBackGalleryRunnable(WayBackLoadRunnable loader, ArrayList revisions) {
		this.loader = loader;
		this.revisions = revisions;
	}

	@Override
	public final void run() {
		// Sets the same layout onCreate already set, which replaces the view tree, so the lookups
		// below find fresh views.
		loader.activity.setContentView(LayoutIds.waybackgallery);
		WayBackActivity activity = loader.activity;
		Gallery revisionsGallery = (Gallery) activity
				.findViewById(ResourceIds.waybackgallery);
		revisionsGallery.setSpacing(20);
		revisionsGallery
				.setOnItemClickListener(new RevisionItemClickListener(activity));

		WayBackRevisionAdapter revisionAdapter = new WayBackRevisionAdapter(
				activity, LayoutIds.waybackrevisionview, revisions);
		revisionsGallery.setAdapter(revisionAdapter);
		// Skipped for an empty list; with 12 revisions the last one, at index 11, is selected
		// without animation.
		if (revisionAdapter.getCount() > 0) {
			revisionsGallery.setSelection((revisionAdapter.getCount() - 1),
					false);
		}

		if (!activity.getPackageName().equals(
				"com.callavo.imindmap.phone")) /*
													 * Only show a calendar on
													 * tablets.
													 */
		{
			Gallery calendarGallery = (Gallery) activity
					.findViewById(ResourceIds.waybackcalendargallery);
			WayBackCalendarAdapter calendarAdapter = new WayBackCalendarAdapter(
					activity, LayoutIds.waybackcalendarview, DateUtils.getSortedMonths(revisions));
			calendarGallery.setAdapter(calendarAdapter);
			calendarGallery.setOnItemClickListener(new GalleryClickListener(
					revisionsGallery));
			if (calendarAdapter.getCount() > 0) {
				calendarGallery.setSelection(
						(calendarAdapter.getCount() - 1), false);
			}

			revisionsGallery
					.setOnItemSelectedListener(new GalleryDateSyncListener(
							calendarGallery));
		}
	}
}
