/*
 * Builds a settings dialog for the selected floating idea: it inflates the tabbed branch-settings
 * layout, sizes the tab host, and sets the bold, italic, text colour and font size controls from
 * the idea's current values before attaching listeners that send changes to the controller. The
 * text-tab row with id tableRowTextTab5 is hidden.
 */
package com.callavo.imindmap.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TableRow;
import android.widget.ToggleButton;

import com.callavo.imindmap.MindMapController;
import com.callavo.imindmap.model.FloatingIdea;
import com.callavo.imindmap.resources.LayoutIds;
import com.callavo.imindmap.resources.ResourceIds;
import com.callavo.imindmap.resources.StringIds;

public final class FloatingIdeaSettingsDialog extends Dialog {
	public FloatingIdeaSettingsDialog(Context context, int dialogWidth,
			int dialogHeight, MindMapController callback) {
		super(context);
		// The cast needs the current selection to be a FloatingIdea; any other selection type
		// throws ClassCastException here.
		FloatingIdea localFloatingIdea = (FloatingIdea) callback
				.getScrollingView().getMapLayout().getSelection();
		setCanceledOnTouchOutside(true);
		setTitle(context.getResources().getString(
				StringIds.com_callavo_i18n_mobile_settings));
		setContentView(LayoutIds.branchsettingstabbedlayout);
		TabHost tHost = (TabHost) (findViewById(ResourceIds.TabHost01));
		// setup() must run before tabs are added because the host is found with findViewById
		// rather than provided by a TabActivity.
		tHost.setup();
		tHost.setLayoutParams(new FrameLayout.LayoutParams(dialogWidth,
				dialogHeight));
		TabHost.TabSpec spec = tHost.newTabSpec("tab1");
		spec.setIndicator(context.getResources().getString(
				StringIds.com_callavo_i18n_mobile_branch));
		spec.setContent(ResourceIds.ScrollView01);
		TabHost.TabSpec textSpec = tHost.newTabSpec("tab2");
		textSpec.setIndicator(context.getResources().getString(
				StringIds.com_callavo_i18n_mobile_text));
		textSpec.setContent(ResourceIds.ScrollView02);
		tHost.addTab(textSpec);
		TabHost.TabSpec iconSpec = tHost.newTabSpec("tab3");
		iconSpec.setIndicator(context.getResources().getString(
				StringIds.com_callavo_i18n_mobile_icons));
		iconSpec.setContent(ResourceIds.ScrollView03);
		TabHost.TabSpec boundarySpec = tHost.newTabSpec("tab4");
		boundarySpec.setIndicator(context.getResources().getString(
				StringIds.com_callavo_i18n_mobile_boundary));
		boundarySpec.setContent(ResourceIds.ScrollView04);
		// Layout params height is in pixels, so this 50 is not scaled by screen density.
		tHost.getTabWidget().getChildAt(0).getLayoutParams().height = 50;

		ToggleButton boldBtn = (ToggleButton) findViewById(ResourceIds.toggleButtonBold);
		int fontStyle = localFloatingIdea.getFontStyle();
		// Bold is checked for BOLD and BOLD_ITALIC and italic below for ITALIC and BOLD_ITALIC, so
		// a BOLD_ITALIC idea shows both buttons pressed.
		if ((fontStyle == Typeface.BOLD) || (fontStyle == Typeface.BOLD_ITALIC))
			boldBtn.setChecked(true);
		else {
			boldBtn.setChecked(false);
		}
		// The listener is attached only after setChecked, so setting the initial state does not
		// fire a style action.
		boldBtn.setOnCheckedChangeListener(new FontBoldCheckListener(this,
				localFloatingIdea, callback));
		ToggleButton italicBtn = (ToggleButton) findViewById(ResourceIds.toggleButtonItalic);
		if ((fontStyle == Typeface.ITALIC) || (fontStyle == Typeface.BOLD_ITALIC))
			italicBtn.setChecked(true);
		else {
			italicBtn.setChecked(false);
		}
		italicBtn.setOnCheckedChangeListener(new FontItalicCheckListener(this,
				localFloatingIdea, callback));
		ImageButton tcButton = (ImageButton) findViewById(ResourceIds.textColourButton);
		int tcColour = localFloatingIdea.getFontColor();
		// The button is painted with the current colour, and the same value is given to the
		// listener as the picker's starting colour.
		SettingsDialogs.setButtonColour(tcButton, tcColour);
		tcButton.setOnClickListener(new ColourButtonListener(this, context,
				tcButton, callback, tcColour));

		final TableRow tableRow = (TableRow) findViewById(ResourceIds.tableRowTextTab5);
		tableRow.setVisibility(View.GONE);

		Spinner fontSpinner = (Spinner) findViewById(ResourceIds.spinner1);
		// The spinner position comes from the idea's font size via
		// BranchSettingsDialog.fontSizeToIndex.
		fontSpinner.setSelection(BranchSettingsDialog.fontSizeToIndex(localFloatingIdea.getFontSize()));
		fontSpinner.setOnItemSelectedListener(new FontSizeSelectListener(this,
				callback));
	}
}
