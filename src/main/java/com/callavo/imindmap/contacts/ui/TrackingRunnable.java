/*
 * Asks BitmapCache to load the bitmap for the given value under the "contactpreviews" name,
 * passing the detail dialog as the third argument.
 */
package com.callavo.imindmap.contacts.ui;

import com.callavo.bitmapcache.BitmapCache;

final class TrackingRunnable implements Runnable
{
	private ContactDetailDialog dialog;
	private String trackingValue;
	
	TrackingRunnable(ContactDetailDialog dialog, String trackingValue)
	{
		this.dialog = dialog;
		this.trackingValue = trackingValue;
	}
	
	@Override
	public final void run()
	{
		dialog.getContext();
		BitmapCache.loadBitmap(trackingValue, "contactpreviews", dialog);
	}
}
