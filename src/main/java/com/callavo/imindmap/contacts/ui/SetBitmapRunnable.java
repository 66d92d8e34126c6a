/*
 * Sets the given bitmap on the edit dialog's image view; any exception is printed and swallowed,
 * so the previous image stays.
 */
package com.callavo.imindmap.contacts.ui;

import android.graphics.Bitmap;

final class SetBitmapRunnable implements Runnable
{
	private EditProfileDialog owner;
	private Bitmap bmp;

	SetBitmapRunnable(final EditProfileDialog owner, final Bitmap bmp)
	{
		this.owner=owner;
		this.bmp=bmp;
	}

	public void run()
	{
		try
		{
			owner.imageView.setImageBitmap(bmp);
		}
		catch (final Exception e)
		{
			e.printStackTrace();
		}
	}
}
