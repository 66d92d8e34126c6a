/*
 * Binds Revision items into history rows showing a thumbnail, "Revision N", the creation time in
 * local form, the size in megabytes and a platform icon. The static helpers convert raw revision
 * fields. Each falls back to an empty string, or leaves the icon unchanged, when its input doesn't
 * fit.
 */
package com.callavo.imindmap.adapters;

import android.app.Activity;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.callavo.imindmap.application.ImmApplication;
import com.callavo.imindmap.resources.Drawables;
import com.callavo.imindmap.resources.LayoutIds;
import com.callavo.imindmap.resources.ResourceIds;
import com.callavo.imindmap.resources.StyleableIds;
import com.callavo.imindmap.wayback.Revision;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.TimeZone;

public final class WayBackRevisionAdapter extends ArrayAdapter {
	private Activity activity;
	private int backgroundResId;

	/**
	 * Reads the same style attribute as WayBackCalendarAdapter, so both galleries use one row
	 * background.
	 */
	public WayBackRevisionAdapter(Activity activity1, int resourceId, ArrayList arraylist) {
		super(activity1, resourceId, arraylist);
		activity = activity1;
		TypedArray typedarray = activity1.obtainStyledAttributes(StyleableIds.WayBackGalleryStyle);
		backgroundResId = typedarray.getResourceId(0, 0);
		typedarray.recycle();
	}

	public final View getView(int i, View view, ViewGroup viewgroup) {
		if (view == null) {
			view = ((LayoutInflater) super.getContext().
					getSystemService("layout_inflater"))
					.inflate(LayoutIds.waybackrevisionview, null);
		}
		Revision revision = (Revision) getItem(i);
		if (revision != null) {
			ImageView imageview = (ImageView) view.findViewById(ResourceIds.wayBackRevisionImageHolder);
			// Resetting to the placeholder before loadThumbnail means a recycled row drops the
			// previous revision's image.
			imageview.setImageResource(Drawables.placeholder);
			revision.loadThumbnail(activity, imageview);

			TextView textview = (TextView) view.findViewById(ResourceIds.textViewRevision);
			textview.setText((new StringBuilder()).append("Revision ").append(String.valueOf(revision.getRevisionNumber()))
					.toString());

			TextView textview1 = (TextView) view.findViewById(ResourceIds.textViewModified);
			textview1.setText(formatDate(revision.getCreatedDate()));

			TextView textview2 = (TextView) view.findViewById(ResourceIds.textViewSize);
			textview2.setText(formatSize(revision.getFileSize()));

			ImageView imageview1 = (ImageView) view.findViewById(ResourceIds.wayBackPlatformImageHolder);
			setPlatformImage(imageview1, revision.getPlatformId());
		}

		// Applied even when the item is null, so every row gets the themed background.
		view.setBackgroundResource(backgroundResId);
		return view;
	}

	/**
	 * Every element must be a Revision, or the cast throws.
	 */
	public final void addAll(Collection collection) {
		Revision revision;
		for (Iterator iterator = collection.iterator(); iterator.hasNext(); super.add(revision)) {
			revision = (Revision) iterator.next();
		}
	}

	public final void clear() {
		super.clear();
	}

	/**
	 * Divides by 1,000,000 and always shows two decimals in the default locale. For example,
	 * 2,500,000 gives "2.50MB" in an English locale. Zero or negative sizes give an empty string.
	 */
	public static String formatSize(int i) {
		String s;
		if (i > 0) {
			NumberFormat numberformat = DecimalFormat.getInstance();
			numberformat.setMaximumFractionDigits(2);
			numberformat.setMinimumFractionDigits(2);

			s = numberformat.format((float) i / 1000000F);
			s = (new StringBuilder()).append(s).append("MB").toString();
		} else {
			s = "";
		}
		return s;
	}

	/**
	 * Parses the stored string as UTC with the application's pattern, then renders it with
	 * toLocaleString in the device's zone and locale. An unparseable value is caught and gives an
	 * empty string.
	 */
	public static String formatDate(String s) {
		String s1;
		try {
			SimpleDateFormat simpledateformat = new SimpleDateFormat(ImmApplication.DATE_FORMAT, Locale.ENGLISH);

			simpledateformat.setTimeZone(TimeZone.getTimeZone("UTC"));
			Date date = simpledateformat.parse(s);

			s1 = date.toLocaleString();
		} catch (Exception exception) {
			exception.printStackTrace();
			return "";
		}
		return s1;
	}

	/**
	 * Compares the platform id with fixed id strings, several of which share one drawable. An id
	 * that matches none leaves the ImageView unchanged, and a null id throws NullPointerException
	 * from equals.
	 */
	public static void setPlatformImage(ImageView imageview, String s) {
		if (s.equals("4f5371994320930d70871817")) {
			imageview.setImageResource(Drawables.wayback_platform_iphone);
		}

		else if (s.equals("4f5372564320930d70871818")) {
			imageview.setImageResource(Drawables.wayback_platform_ipad);
		}

		else if (s.equals("4fb0c715d526550188059cb0")) {
			imageview.setImageResource(Drawables.wayback_platform_android);
		}

		else if (s.equals("4fb0c6f3d526550188059caf")) {
			imageview.setImageResource(Drawables.wayback_platform_android);
		}
		else if (s.equals("4f61eef0d526551ed0aecb68")) {
			imageview.setImageResource(Drawables.wayback_platform_cloud);
		}

		else if (s.equals("4f61f44dd526551ed0aecb6a")) {
			imageview.setImageResource(Drawables.wayback_platform_cloud);
		}
		else if (s.equals("4f58d10fd526550f9c6cd167")) {
			imageview.setImageResource(Drawables.wayback_platform_mac);
		}

		else if (s.equals("4fb0c674d526550188059cae")) {
			imageview.setImageResource(Drawables.wayback_platform_mac);
		}

		else if (s.equals("4fb0c662d526550188059cad")) {
			imageview.setImageResource(Drawables.wayback_platform_windows);
		}

		else if (s.equals("4f58d0ccd526550f9c6cd166")) {
			imageview.setImageResource(Drawables.wayback_platform_windows);
		}
	}
}
