/*
 * Handles a click on a calendar view. It scans the revision gallery from the start and selects the
 * first revision whose created date is on or after the clicked date. Nothing happens unless the
 * gallery holds a WayBackRevisionAdapter and the clicked view a WayBackCalendarAdapter. Because
 * the scan stops at the first match, the result depends on the gallery's order.
 */
package com.callavo.imindmap.wayback;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;

import com.callavo.imindmap.application.ImmApplication;
import com.callavo.imindmap.adapters.WayBackCalendarAdapter;
import com.callavo.imindmap.adapters.WayBackRevisionAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/** Calendar item click listener. Selects the first revision in the <code>Gallery</code> dated on or after the clicked date. */
public final class GalleryClickListener implements AdapterView.OnItemClickListener {

  private Gallery gallery;

  public GalleryClickListener(Gallery gallery) {
    this.gallery = gallery;
  }

  @Override
  public final void onItemClick(AdapterView parent, View v, int position, long id) {
    if (gallery.getAdapter() instanceof WayBackRevisionAdapter && parent.getAdapter() instanceof WayBackCalendarAdapter) {
      WayBackRevisionAdapter adapter = (WayBackRevisionAdapter) gallery.getAdapter();
      WayBackCalendarAdapter calendarAdapter = (WayBackCalendarAdapter) parent.getAdapter();
      // A new format is built on each click and pinned to UTC, so parsing does not depend on the
      // device's time zone.
      SimpleDateFormat dateFormat = new SimpleDateFormat(ImmApplication.DATE_FORMAT, Locale.ENGLISH);
      dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

      // A revision whose date fails to parse is logged and skipped. If no revision matches, the
      // selection stays unchanged.
      for (int i = 0; i < adapter.getCount(); i++) {
        try {
          Revision revision = (Revision) adapter.getItem(i);
          Date galleryDate = dateFormat.parse(revision.getCreatedDate());
          Date calendarDate = (Date) calendarAdapter.getItem(position);
          if (galleryDate.after(calendarDate) || galleryDate.equals(calendarDate)) {
            gallery.setSelection(i);
            return;
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
  }
}
