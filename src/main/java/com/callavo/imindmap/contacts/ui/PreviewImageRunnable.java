/*
 * Sets a bitmap on the ContactDetailDialog's image view; an exception while doing so is printed
 * and otherwise ignored.
 */
package com.callavo.imindmap.contacts.ui;

import android.graphics.Bitmap;

final class PreviewImageRunnable implements Runnable
{
	private ContactDetailDialog dialog;
	private Bitmap bitmap;
	
	PreviewImageRunnable(ContactDetailDialog dialog, Bitmap bitmap)
	{
		this.dialog = dialog;
		this.bitmap = bitmap;
	}
	
	@Override
	public final void run()
	{
		// Set the bitmap on the image view
		try
		{
			this.dialog.imageView.setImageBitmap(this.bitmap);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
