/*
 * Maps the chosen entry of a boundary-shape spinner to a cloud type name and passes it as the
 * single argument of setBoundaryCloudTypeAction on the controller.
 */
package com.callavo.imindmap.dialogs;

import android.view.View;
import android.widget.AdapterView;

import com.callavo.imindmap.MindMapController;

final class BoundaryCloudTypeListener implements
		AdapterView.OnItemSelectedListener {

	private MindMapController callback;
	private BranchSettingsDialog owner;

	BoundaryCloudTypeListener(BranchSettingsDialog paramBranchSettingsDialog,
			MindMapController paramMindMapController) {
		this.owner = paramBranchSettingsDialog;
		this.callback = paramMindMapController;
	}

	public final void onItemSelected(AdapterView<?> paramAdapterView,
			View paramView, int paramInt, long paramLong) {
		MindMapController localMindMapController = this.callback;
		Object[] arrayOfObject = new Object[1];

		// Position 0 and any position above 4 keep this default; positions 1 to 4 pick hull,
		// rounded_hull, rectangle and rounded_rectangle in that order.
		String cloudType = "cloud";

		if (paramInt == 1) {
			cloudType = "hull";
		} else if (paramInt == 2) {
			cloudType = "rounded_hull";
		} else if (paramInt == 3) {
			cloudType = "rectangle";
		} else if (paramInt == 4) {
			cloudType = "rounded_rectangle";
		}

		arrayOfObject[0] = cloudType;
		localMindMapController.runAction("setBoundaryCloudTypeAction",
				arrayOfObject);
	}

	public final void onNothingSelected(AdapterView<?> paramAdapterView) {
	}
}
