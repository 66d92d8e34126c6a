/*
 * When a list item is clicked, passes the drawable at that position to the callback and then
 * closes the shared image dialog.
 */
package com.callavo.imindmap.dialogs;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;

final class DrawableItemClickListener implements
		AdapterView.OnItemClickListener {
	private DrawableCallback callback;

	DrawableItemClickListener(DrawableCallback paramDrawableCallback) {
		this.callback = paramDrawableCallback;
	}

	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// The adapter's items must be Drawable instances or this cast fails.
		Drawable drawable = (Drawable) parent.getItemAtPosition(position);
		this.callback.onDrawableSelected(drawable);
		(ImageChooser.imageDialog).dismiss();
	}
}
