/*
 * Callback through which BitmapCache hands over a decoded bitmap.
 */
package com.callavo.bitmapcache;

import android.graphics.Bitmap;

public interface BitmapListener {

	public void onBitmapLoaded(Bitmap bitmap);
	
}
