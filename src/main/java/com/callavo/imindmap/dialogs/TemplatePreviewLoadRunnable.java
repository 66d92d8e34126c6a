package com.callavo.imindmap.dialogs;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

/**
 * Fetches a template pack's preview image on its own thread, as the UI thread may not use the
 * network, then posts itself to the image view to show it. Any failure is only logged, and the
 * preview stays empty.
 */
final class TemplatePreviewLoadRunnable implements Runnable {
	private ImageView preview;
	private String url;
	private Bitmap image;

	TemplatePreviewLoadRunnable(final ImageView preview, final String url) {
		this.preview = preview;
		this.url = url;
	}

	@Override
	public final void run() {
		if (this.image != null) {
			this.preview.setImageBitmap(this.image);
			return;
		}
		try {
			this.image = BitmapFactory.decodeStream((InputStream) new URL(this.url).getContent());
			if (this.image != null) {
				this.preview.post(this);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
