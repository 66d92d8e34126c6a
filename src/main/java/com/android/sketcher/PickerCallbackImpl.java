/*
 * Hands the picked item to the color picker dialog's own listener, then dismisses that dialog.
 */
package com.android.sketcher;

final class PickerCallbackImpl implements ItemPickedListener {
	private ColorPickerDialog dialog;

	PickerCallbackImpl(ColorPickerDialog dialogInstance) {
		this.dialog = dialogInstance;
	}

	@Override
	public final void onItemPicked(Counters item) {
		this.dialog.listener.onItemPicked(item);
		this.dialog.dismiss();
	}
}
