/*
 * Settings dialog for the relationship currently selected in the map. The constructor reads the
 * relationship's stroke colour, arrows, line pattern, font size, font colour and label alignment
 * to preset each control. It then attaches listeners that receive this dialog and the controller,
 * which apply the user's changes. The content is sized to the given display width and height.
 */
package com.callavo.imindmap.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.ToggleButton;

import com.callavo.imindmap.MindMapController;
import com.callavo.imindmap.model.Relationship;
import com.callavo.imindmap.resources.LayoutIds;
import com.callavo.imindmap.resources.ResourceIds;
import com.callavo.imindmap.resources.StringIds;

public final class RelationshipDialog extends Dialog {

	public RelationshipDialog (Context context, int displayWidth, int displayHeight, MindMapController controller) {

		super(context);
		// The selection must be a Relationship: any other type throws ClassCastException, and a
		// null selection fails at getStrokeColor.
		Relationship r = (Relationship) controller.getScrollingView().getMapLayout().getSelection();

		this.setCanceledOnTouchOutside(true);
		this.setTitle(context.getResources().getString(StringIds.com_callavo_i18n_mobile_settings));
		this.setContentView(LayoutIds.relationshiparrowdialog);

		LinearLayout relationshipLayout = (LinearLayout) this.findViewById(ResourceIds.relationshipLayout);
		// The layout is forced to displayWidth x displayHeight pixels.
		relationshipLayout.setLayoutParams(new FrameLayout.LayoutParams(displayWidth, displayHeight));

		ImageButton branchColourButton = (ImageButton) this.findViewById(ResourceIds.relationshipColourButton);
		int currentColour = r.getStrokeColor();
		// The colour button is tinted with the stroke colour, and its listener gets that same
		// starting colour.
		SettingsDialogs.setButtonColour(branchColourButton, currentColour);
		branchColourButton.setOnClickListener(new RelationshipColourClickListener(this, context, branchColourButton,
		                                                                          controller, currentColour));

		ToggleButton arrowStartButton = (ToggleButton) this.findViewById(ResourceIds.toggleButtonArrowStart);
		// The start-arrow toggle shows hasStartArrow and the end toggle shows hasEndArrow.
		arrowStartButton.setChecked(r.hasStartArrow());
		arrowStartButton.setOnCheckedChangeListener(new RelationshipStartCheckListener(this, controller));

		ToggleButton arrowEndButton = (ToggleButton) this.findViewById(ResourceIds.toggleButtonArrowEnd);
		arrowEndButton.setChecked(r.hasEndArrow());
		arrowEndButton.setOnCheckedChangeListener(new RelationshipEndCheckListener(this, controller));

		Spinner arrowStyleSpinner = (Spinner) this.findViewById(ResourceIds.spinnerArrowStyle);
		String lineStyle = r.getLinePattern();

		// Line pattern to spinner index: "dotted" gives 1, "solid" gives 2 and any other value
		// gives 0, so "dashed" gives 0. A null pattern throws here.
		if (lineStyle.equals("dotted")) {
			arrowStyleSpinner.setSelection(1);
		} else if (lineStyle.equals("solid")) {
			arrowStyleSpinner.setSelection(2);
		} else {
			arrowStyleSpinner.setSelection(0);
		}

		arrowStyleSpinner.setOnItemSelectedListener(new RelationshipLineSelectListener(this, controller));

		Spinner fontSizeSpinner = (Spinner) this.findViewById(ResourceIds.spinnerRelationshipFontSize);
		// The font size spinner index comes from getFontSize.
		fontSizeSpinner.setSelection(BranchSettingsDialog.fontSizeToIndex(r.getFontSize()));
		fontSizeSpinner.setOnItemSelectedListener(new RelationshipFontSizeSelectListener(this, controller));

		ImageButton fontColourButton = (ImageButton) this.findViewById(ResourceIds.RelationshipFontColourButton);
		// currentColour is reused and now holds the font colour for the second button and
		// listener.
		currentColour = r.getFontColor();
		SettingsDialogs.setButtonColour(fontColourButton, currentColour);

		fontColourButton.setOnClickListener(new FontColourClickListener(this, context, fontColourButton, controller,
																		currentColour));

		Spinner textPositionSpinner = (Spinner) this.findViewById(ResourceIds.spinnerRelationshipTextPosition);
		String textPosition = r.getLabelAlignment();
		// Alignment to index: "alignLabelStart" gives 0, "alignLabelMiddle" gives 1 and any other
		// string gives 2.
		if (textPosition.equals("alignLabelStart")) {
			textPositionSpinner.setSelection(0);
		} else if (textPosition.equals("alignLabelMiddle")) {
			textPositionSpinner.setSelection(1);
		} else {
			textPositionSpinner.setSelection(2);
		}

		// The label position spinner uses BranchAlignmentSelectListener, the same listener type as
		// branch alignment.
		textPositionSpinner.setOnItemSelectedListener(new BranchAlignmentSelectListener(this, controller));
	}
}
