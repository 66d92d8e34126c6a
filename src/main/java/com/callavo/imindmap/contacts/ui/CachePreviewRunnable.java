/*
 * Asks the bitmap cache to load the image at the stored URL, passing "contactpreviews" as its
 * second argument and the edit dialog as the listener that receives the bitmap.
 */
package com.callavo.imindmap.contacts.ui;

import com.callavo.bitmapcache.BitmapCache;

final class CachePreviewRunnable implements Runnable
{
	private String imageUrl;
	private EditProfileDialog owner;

	CachePreviewRunnable(final EditProfileDialog owner, final String imageUrl)
	{
		this.owner=owner;
		this.imageUrl=imageUrl;
	}

	public void run()
	{
		owner.getContext();
		BitmapCache.loadBitmap(imageUrl, "contactpreviews", owner);
	}
}
