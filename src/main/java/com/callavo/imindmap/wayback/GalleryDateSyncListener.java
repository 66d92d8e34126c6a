package com.callavo.imindmap.wayback;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;

import com.callavo.imindmap.application.ImmApplication;
import com.callavo.imindmap.adapters.DateUtils;
import com.callavo.imindmap.adapters.WayBackCalendarAdapter;
import com.callavo.imindmap.adapters.WayBackRevisionAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * A listener which can be applied to the WayBack <code>Gallery</code> in order
 * to keep the list of dates scrolled to the correct position, according to
 * what revision the user is currently browsing.
 */
public final class GalleryDateSyncListener implements AdapterView.OnItemSelectedListener {
    /**
     * This stays null unless the gallery has a calendar adapter with more than one month, and then
     * every selection is ignored.
     */
    private WayBackCalendarAdapter dateAdapter;
    private Gallery gallery;
    private SimpleDateFormat dateFormat;

    public GalleryDateSyncListener(Gallery dateGallery) {
        this.gallery = dateGallery;
        
        /* instantiate the date formatter */
        this.dateFormat = new SimpleDateFormat(ImmApplication.DATE_FORMAT, Locale.ENGLISH);
        // Dates are formatted in UTC with English names, so output does not depend on the device
        // locale or zone.
        this.dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        
        if (this.gallery.getAdapter() instanceof WayBackCalendarAdapter) {
            WayBackCalendarAdapter adapterCandidate =
                (WayBackCalendarAdapter) this.gallery.getAdapter();
            // With a single month there is nothing to scroll, so syncing is left disabled.
            if (adapterCandidate.getCount() > 1) {
                this.dateAdapter = adapterCandidate;
            }
        }
    }

    @Override
    public final void onItemSelected(
            AdapterView adapterView, View view, int position, long id) {
        // Only selections in the revision gallery drive the month gallery.
        if (this.dateAdapter != null
                && adapterView.getAdapter() instanceof WayBackRevisionAdapter) {
            /* retrieve the currently selected revision */
            WayBackRevisionAdapter adapter =
                (WayBackRevisionAdapter) adapterView.getAdapter();

            Revision revision = (Revision) adapter.getItem(position);
            /* get the date truncated to month */
            Date selectedMonth =
                DateUtils.parseMonth(revision.getCreatedDate());

            // Nothing happens when the created date cannot be parsed into a month.
            if (selectedMonth != null) {
                /* iterate the dates to find the month */
                for (int i=0; i<this.dateAdapter.getCount(); i++) {
                    Date date = (Date) this.dateAdapter.getItem(i);
                    // This relies on parseMonth returning the same truncated value that the
                    // calendar adapter holds, since the comparison uses exact equality.
                    if (date.equals(selectedMonth)) {
                        // Only the first matching month is selected.
                        this.gallery.setSelection(i, true);
                        break;
                    }
                }
            }
        }
    }

    @Override
    public final void onNothingSelected(AdapterView arg0) {
        /* do nothing */
    }    
}
