/*
 * Switches a branch's boundary on or off: the controller toggles it, then the owning dialog shows
 * or hides its boundary rows and rebuilds the two boundary colour buttons and the padding,
 * amplitude and frequency bars.
 */
package com.callavo.imindmap.dialogs;

import android.content.Context;
import android.widget.CompoundButton;

import com.callavo.imindmap.MindMapController;
import com.callavo.imindmap.model.Branch;

final class BoundaryToggleListener implements
		CompoundButton.OnCheckedChangeListener {

	private Branch branch;
	private Context context;
	private MindMapController callback;
	private BranchSettingsDialog owner;

	BoundaryToggleListener(BranchSettingsDialog paramBranchSettingsDialog,
			MindMapController paramMindMapController, Context paramContext,
			Branch paramBranch) {
		this.owner = paramBranchSettingsDialog;
		this.callback = paramMindMapController;
		this.context = paramContext;
		this.branch = paramBranch;
	}

	public final void onCheckedChanged(CompoundButton paramCompoundButton,
			boolean paramBoolean) {
		// toggleBoundaryAction takes no argument, so the new checked state never reaches the
		// controller and is used only for the rows' visibility.
		this.callback.runAction("toggleBoundaryAction", new Object[0]);
		this.owner.setBoundaryRowsVisible(paramBoolean);
		// The controls are rebuilt after the boundary rows are shown or hidden, so they read the new
		// state.
		this.owner.setupLineColourButton(this.context, this.branch,
				this.callback);
		this.owner.setupFillColourButton(this.context, this.branch,
				this.callback);
		this.owner.setupPaddingBar(this.branch, this.callback);
		this.owner.setupAmplitudeBar(this.branch, this.callback);
		this.owner.setupFrequencyBar(this.branch, this.callback);
	}
}
