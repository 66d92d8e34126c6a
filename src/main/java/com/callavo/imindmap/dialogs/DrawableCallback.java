/*
 * Callback that receives the drawable a user picked from a list.
 */
package com.callavo.imindmap.dialogs;

import android.graphics.drawable.Drawable;

public abstract interface DrawableCallback {
	public abstract void onDrawableSelected(Drawable drawable);
}
