/*
 * Sends the boundary padding to the map controller as "setBoundaryPaddingAction" once the slider
 * is released. Drag updates are ignored.
 */
package com.callavo.imindmap.dialogs;

import android.widget.SeekBar;

import com.callavo.imindmap.MindMapController;

final class BoundaryPaddingSeekListener implements SeekBar.OnSeekBarChangeListener {
	private BranchSettingsDialog owner;
	private MindMapController actionHandler;
	
	BoundaryPaddingSeekListener(final BranchSettingsDialog owner, final MindMapController actionHandler) {
		this.owner = owner;
		this.actionHandler = actionHandler;
	}

	@Override
	public final void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
		
	}

	@Override
	public final void onStartTrackingTouch(final SeekBar seekBar) {
		
	}

	@Override
	public final void onStopTrackingTouch(final SeekBar seekBar) {
		// Progress goes through unscaled, so releasing at 12 runs the action with 12. Each release
		// causes exactly one action.
		this.actionHandler.runAction("setBoundaryPaddingAction", seekBar.getProgress());
	}
}
