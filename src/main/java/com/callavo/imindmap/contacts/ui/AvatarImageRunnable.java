/*
 * Puts a ready bitmap into the image view of the owning ImageViewBitmapCallback; any exception
 * while setting it is printed and otherwise ignored.
 */
package com.callavo.imindmap.contacts.ui;

import android.graphics.Bitmap;

final class AvatarImageRunnable implements Runnable
{
	private ImageViewBitmapCallback owner;
	private Bitmap bitmap;
	
	AvatarImageRunnable(ImageViewBitmapCallback owner, Bitmap bitmap)
	{
		this.owner = owner;
		this.bitmap = bitmap;
	}
	
	@Override
	public final void run()
	{
		try
		{
			this.owner.imageView.setImageBitmap(bitmap);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
