/*
 * Sends the slider's boundary amplitude to the map controller as "setBoundaryAmplitudeAction", but
 * only when the user releases the slider.
 */
package com.callavo.imindmap.dialogs;

import android.widget.SeekBar;

import com.callavo.imindmap.MindMapController;

final class BoundaryAmplitudeSeekListener implements SeekBar.OnSeekBarChangeListener {
	private BranchSettingsDialog owner;
	private MindMapController actionHandler;
	
	BoundaryAmplitudeSeekListener(final BranchSettingsDialog owner, final MindMapController actionHandler) {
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
		// The raw progress goes through unchanged, so releasing at 40 runs the action with 40.
		// Positions passed through while dragging never reach the controller.
		this.actionHandler.runAction("setBoundaryAmplitudeAction", seekBar.getProgress());
	}
}
