/*
 * Callback that receives the Counters item chosen in a picker.
 */
package com.android.sketcher;

public interface ItemPickedListener {
	public void onItemPicked(Counters item);
}
