/*
 * Sends a boundary frequency to the map controller when the user releases the slider, with the
 * slider's scale reversed.
 */
package com.callavo.imindmap.dialogs;

import android.widget.SeekBar;

import com.callavo.imindmap.MindMapController;

final class BoundaryFrequencySeekListener implements SeekBar.OnSeekBarChangeListener {
	private BranchSettingsDialog owner;
	private MindMapController actionHandler;
	
	BoundaryFrequencySeekListener(final BranchSettingsDialog owner, final MindMapController actionHandler) {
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
		// The value sent is 100 minus the progress, so releasing at 30 sends 70 and releasing at
		// 100 sends 0. Moving the slider right lowers the value.
		this.actionHandler.runAction("setBoundaryFrequencyAction", 100 - seekBar.getProgress());		
	}
}
