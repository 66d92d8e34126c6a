/*
 * Turns the gap between two dates into a localized "days, hours or minutes ago" or "just now"
 * string, using the largest whole unit that is at least one.
 */
package com.callavo.imindmap.adapters;

import android.content.Context;

import com.callavo.imindmap.resources.StringIds;

import java.util.Date;

public final class DateAgoFormatter {
	public static String formatElapsed(Context context, Date date, Date compareDate) {
		long l;
		long l4;
		// Each unit comes from (date minus compareDate) by truncating integer division. For
		// example, 150 minutes gives 2 hours and 0 days, so the hours string is used with 2. A gap
		// under one minute, or a negative one, gives just now.
		long l5 = (date.getTime() - compareDate.getTime()) / 1000L / 60L;
		l4 = l5 / 60L;
		l = l4 / 24L;

		if (l == 1L) {
			return context.getResources().getString(StringIds.com_callavo_i18n_mobile_syncDaysAgo, l);
		}
		if (l > 1L) {
			return context.getResources().getString(StringIds.com_callavo_i18n_mobile_syncDaysAgo, l);
		}
		if (l4 == 1L) {
			return context.getResources().getString(StringIds.com_callavo_i18n_mobile_syncHoursAgo, l4);
		}
		if (l4 > 1L) {
			return context.getResources().getString(StringIds.com_callavo_i18n_mobile_syncHoursAgo, l4);
		}
		if (l5 == 1L) {
			return context.getResources().getString(StringIds.com_callavo_i18n_mobile_syncMinsAgo, l5);
		}
		if (l5 > 1L) {
			return context.getResources().getString(StringIds.com_callavo_i18n_mobile_syncMinsAgo, l5);
		} else {
			return context.getResources().getString(StringIds.com_callavo_i18n_mobile_syncJustNow);
		}
	}
}
