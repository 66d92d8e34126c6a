/*
 * Ties clicks on a single view to the owning SizedDialog, which is set once at construction; the
 * listener keeps no other state.
 */
package com.callavo.imindmap.dialogs;

import android.view.View;

/**
 * Delegates the click to the owner's clearNotes.
 */
final class OwnerRefreshClickListener implements View.OnClickListener {
	private SizedDialog owner;
	
	OwnerRefreshClickListener(final SizedDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(final View v) {
		this.owner.clearNotes();
	}
}
