/*
 * Parses revision creation strings with one shared UTC formatter and truncates them to the start
 * of their month, producing the sorted list of distinct months. A failure to parse or truncate
 * yields null, which is skipped or returned.
 */
package com.callavo.imindmap.adapters;

import com.callavo.imindmap.application.ImmApplication;
import com.callavo.imindmap.data.sort.DateComparator;
import com.callavo.imindmap.wayback.Revision;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class DateUtils {
	/**
	 * Shared by every parse here; its zone is set to UTC in the static block below.
	 */
	private static SimpleDateFormat dateFormat = new SimpleDateFormat(ImmApplication.DATE_FORMAT, Locale.ENGLISH);

	static {
		dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
	}

	/**
	 * Null revisions, missing dates and unparseable dates are skipped. Date equality compares
	 * instants, so several revisions in one month add that month once.
	 */
	public static ArrayList getSortedMonths(ArrayList arraylist) {
		ArrayList arraylist1 = new ArrayList();
		for (int i = 0; i < arraylist.size(); i++) {
			if ((arraylist.get(i) == null) || (((Revision) arraylist.get(i)).getCreatedDate() == null)) {
				continue;
			}
			Date date = truncateToMonth(parseDate(((Revision) arraylist.get(i)).getCreatedDate()));
			if ((date != null) && (!arraylist1.contains(date))) {
				arraylist1.add(date);
			}
		}

		Collections.sort(arraylist1, new DateComparator());
		return arraylist1;
	}

	public static Date parseMonth(String s) {
		return truncateToMonth(parseDate(s));
	}

	/**
	 * Calendar fields 5 and 11–14 are day of month, hour, minute, second and millisecond, giving
	 * midnight on the first in the default zone. A null date throws inside the try and returns
	 * null.
	 */
	private static Date truncateToMonth(Date date) {
		Calendar calendar;
		calendar = Calendar.getInstance();
		Date date1;
		try {
			calendar.setTime(date);
			calendar.set(5, 1);
			calendar.set(11, 0);
			calendar.set(12, 0);
			calendar.set(13, 0);
			calendar.set(14, 0);
			date1 = calendar.getTime();
		} catch (Exception exception) {
			exception.printStackTrace();
			return null;
		}
		return date1;
	}

	private static Date parseDate(String s) {
		Object obj;
		try {
			obj = dateFormat.parse(s);
		} catch (Exception exception) {
			exception.printStackTrace();
			return null;
		}
		return ((Date) (obj));
	}
}
