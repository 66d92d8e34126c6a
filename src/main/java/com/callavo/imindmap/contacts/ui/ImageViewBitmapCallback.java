/*
 * Receives a loaded bitmap for one list row's image view and posts AvatarImageRunnable to the
 * adapter's handler, so the view changes on that handler's thread rather than on the loader's.
 */
package com.callavo.imindmap.contacts.ui;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.callavo.bitmapcache.BitmapListener;

public final class ImageViewBitmapCallback implements BitmapListener
{
	private SectionedContactListAdapter owner;
	ImageView imageView;

	public ImageViewBitmapCallback(final SectionedContactListAdapter owner, final ImageView imageView)
	{
		this.owner=owner;
		this.imageView=imageView;
	}

	public void onBitmapLoaded(final Bitmap bmp)
	{
		owner.handler.post(new AvatarImageRunnable(this, bmp));
	}
}
