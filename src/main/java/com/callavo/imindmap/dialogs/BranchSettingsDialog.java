/*
 * Builds a four-tab settings dialog (branch, text, icons, boundary) for the branch currently
 * selected in the map layout. The constructor reads that branch's current properties to preset
 * each control, then attaches a listener object to each control, handing it this dialog and, for
 * most of them, the controller. Boundary controls are seeded from the branch's first boundary
 * only, and only when it has one; setBoundaryRowsVisible shows or hides those rows.
 * fontSizeToIndex and indexToFontSize convert between point sizes and font spinner positions.
 */
package com.callavo.imindmap.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.util.FloatMath;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TableRow;
import android.widget.ToggleButton;

import com.callavo.imindmap.MindMapController;
import com.callavo.imindmap.clipart.ClipartCategory;
import com.callavo.imindmap.data.service.maps.MapPreferences;
import com.callavo.imindmap.model.Boundary;
import com.callavo.imindmap.model.Branch;
import com.callavo.imindmap.resources.LayoutIds;
import com.callavo.imindmap.resources.ResourceIds;
import com.callavo.imindmap.resources.StringIds;

public final class BranchSettingsDialog extends Dialog
{

	/**
	 * This is the constructor for the BranchSettingsDialog class.
	 * 
	 * @param context
	 *            - The Activity context
	 * @param width
	 *            - The width that the popup will take up
	 * @param height
	 *            - The height that the popup will take up
	 * @param app
	 *            - The controller that runs the setting actions
	 */
	public BranchSettingsDialog( Context context, final int width, final int height, final MindMapController app )
	{
		super(context);
		
		// Precondition: the map selection must be a Branch, or this cast throws
		// ClassCastException; a null selection fails at the first getBoundaries call below.
		final Branch selectedBranch = (Branch) app.getScrollingView().getMapLayout().getSelection();
			
		setCanceledOnTouchOutside(true);
		
		
		setTitle(context.getResources().getString(StringIds.com_callavo_i18n_mobile_settings));
		// The content must be set before any findViewById call below, because those lookups search
		// this layout.
		setContentView(LayoutIds.branchsettingstabbedlayout);
				
		TabHost tabHost = (TabHost) findViewById(ResourceIds.TabHost01);  
	    // TabHost.setup() must run before addTab when the host is found by id rather than supplied
	    // by a TabActivity.
	    tabHost.setup();  
	    tabHost.setLayoutParams(new FrameLayout.LayoutParams(width, height));
	    
	    TabHost.TabSpec branchSpecs = tabHost.newTabSpec("tab1");
	    branchSpecs.setIndicator(context.getResources().getString(StringIds.com_callavo_i18n_mobile_branch));
	    // Each tab's content is an existing ScrollView from the layout, so no views are created
	    // per tab.
	    branchSpecs.setContent(ResourceIds.ScrollView01);
	    tabHost.addTab(branchSpecs);
	    	    
	    TabHost.TabSpec textSpecs = tabHost.newTabSpec("tab2");
	    textSpecs.setIndicator(context.getResources().getString(StringIds.com_callavo_i18n_mobile_text));
	    textSpecs.setContent(ResourceIds.ScrollView02);
	    tabHost.addTab(textSpecs);
	    
	    TabHost.TabSpec iconSpecs = tabHost.newTabSpec("tab3");
	    iconSpecs.setIndicator(context.getResources().getString(StringIds.com_callavo_i18n_mobile_icons));
	    iconSpecs.setContent(ResourceIds.ScrollView03);
	    tabHost.addTab(iconSpecs);
	    
	    TabHost.TabSpec boundarySpecs = tabHost.newTabSpec("tab4");
	    boundarySpecs.setIndicator(context.getResources().getString(StringIds.com_callavo_i18n_mobile_boundary));
	    boundarySpecs.setContent(ResourceIds.ScrollView04);
	    tabHost.addTab(boundarySpecs);
	    
	    // Fixes each tab indicator at 50 pixels high; children 0 to 3 are the four tabs added
	    // above, so adding or removing a tab means changing these lines too.
	    tabHost.getTabWidget().getChildAt(0).getLayoutParams().height = 50;
	    tabHost.getTabWidget().getChildAt(1).getLayoutParams().height = 50;
	    tabHost.getTabWidget().getChildAt(2).getLayoutParams().height = 50;
	    tabHost.getTabWidget().getChildAt(3).getLayoutParams().height = 50;
		
		// Restores the last used tab from preferences before the change listener is attached, so
		// this restore does not reach TabChangeListener.
		tabHost.setCurrentTab(MapPreferences.getSettingsSelected(context));
		
		tabHost.setOnTabChangedListener(new TabChangeListener(this, context, tabHost));
		
		ToggleButton enableBoundary = (ToggleButton) findViewById(ResourceIds.toggleButtonBoundary);
		// Boundary counts as enabled when the branch has at least one boundary; the toggle and the
		// row visibility both start from this value.
		final boolean toggle = selectedBranch.getBoundaries().size() > 0 ? true : false;
		enableBoundary.setChecked(toggle);
		setBoundaryRowsVisible(toggle);
		
		// The listener is attached after setChecked, so presetting the toggle does not fire it.
		enableBoundary.setOnCheckedChangeListener(new BoundaryToggleListener(this, app, context, selectedBranch));
		
		
		Spinner boundaryStyle = (Spinner) findViewById(ResourceIds.spinnerBoundaryStyle);
		boundaryStyle.setOnItemSelectedListener(new BoundaryCloudTypeListener(this, app));
		
		boundaryStyle = (Spinner) findViewById(ResourceIds.spinnerBoundaryStyle);
		if (selectedBranch.getBoundaries().size() > 0)
		{
			// Only the first boundary's shape sets the spinner, compared ignoring case: cloud 0,
			// hull 1, rounded_hull 2, rectangle 3, rounded_rectangle 4. These positions follow the
			// order of the spinner's entries; any other shape leaves the spinner where it was.
			String style = ((Boundary) selectedBranch.getBoundaries().get(0)).getShape();
			
			if(style.equalsIgnoreCase("cloud"))
			{
				boundaryStyle.setSelection(0);
			}
			else if(style.equalsIgnoreCase("hull"))
			{
				boundaryStyle.setSelection(1);
			}
			else if(style.equalsIgnoreCase("rounded_hull"))
			{
				boundaryStyle.setSelection(2);
			}
			else if(style.equalsIgnoreCase("rectangle"))
			{
				boundaryStyle.setSelection(3);
			}
			else if(style.equalsIgnoreCase("rounded_rectangle"))
			{
				boundaryStyle.setSelection(4);
			}
		}
		else
		{
			// With no boundary the style spinner shows position 0, the cloud entry.
			boundaryStyle.setSelection(0);
		}
		
		// Each of these five helpers does nothing when the branch has no boundary, so those
		// controls then stay hidden and get no listeners.
		setupLineColourButton(context, selectedBranch, app);
		setupFillColourButton(context, selectedBranch, app);
		setupPaddingBar(selectedBranch, app);
		
		setupAmplitudeBar(selectedBranch, app);
		setupFrequencyBar(selectedBranch, app);
	    
		// Each clipart category has its own grid. setAdapter must come before setupIconGrid,
		// because setupIconGrid sizes the grid from the adapter's item count.
		GridView iconGrid = (GridView) findViewById(ResourceIds.gridViewIconsSymbols);
	    iconGrid.setAdapter(new IconAdapter(this, context, ClipartCategory.SYMBOLS, selectedBranch));
	    setupIconGrid(iconGrid, width, app, selectedBranch);
		
	    iconGrid = (GridView) findViewById(ResourceIds.gridViewIconsFlags);
        iconGrid.setAdapter(new IconAdapter(this, context, ClipartCategory.FLAGS, selectedBranch));
	    setupIconGrid(iconGrid, width, app, selectedBranch);
	    
	    iconGrid = (GridView) findViewById(ResourceIds.gridViewIconsNumbers);
	    iconGrid.setAdapter(new IconAdapter(this, context, ClipartCategory.NUMBERS, selectedBranch));
	    setupIconGrid(iconGrid, width, app, selectedBranch);
		
	    iconGrid = (GridView) findViewById(ResourceIds.gridViewIconsEmotions);
	    iconGrid.setAdapter(new IconAdapter(this, context, ClipartCategory.EMOTIONS, selectedBranch));
	    setupIconGrid(iconGrid, width, app, selectedBranch);
		
	    iconGrid = (GridView) findViewById(ResourceIds.gridViewIconsTechnology);
	    iconGrid.setAdapter(new IconAdapter(this, context, ClipartCategory.TECHNOLOGY, selectedBranch));
	    setupIconGrid(iconGrid, width, app, selectedBranch);
		
	    iconGrid = (GridView) findViewById(ResourceIds.gridViewIconsFinance);
	    iconGrid.setAdapter(new IconAdapter(this, context, ClipartCategory.FINANCE, selectedBranch));
	    setupIconGrid(iconGrid, width, app, selectedBranch);
		
	    iconGrid = (GridView) findViewById(ResourceIds.gridViewIconsIndustries);
	    iconGrid.setAdapter(new IconAdapter(this, context, ClipartCategory.INDUSTRIES, selectedBranch));
	    setupIconGrid(iconGrid, width, app, selectedBranch);
		
	    iconGrid = (GridView) findViewById(ResourceIds.gridViewIconsArt);
	    iconGrid.setAdapter(new IconAdapter(this, context, ClipartCategory.ART, selectedBranch));
	    setupIconGrid(iconGrid, width, app, selectedBranch);
		
	    iconGrid = (GridView) findViewById(ResourceIds.gridViewIconsMultimedia);
	    iconGrid.setAdapter(new IconAdapter(this, context, ClipartCategory.MULTIMEDIA, selectedBranch));
	    setupIconGrid(iconGrid, width, app, selectedBranch);
		
	    iconGrid = (GridView) findViewById(ResourceIds.gridViewIconsPeople);
	    iconGrid.setAdapter(new IconAdapter(this, context, ClipartCategory.PEOPLE, selectedBranch));
	    setupIconGrid(iconGrid, width, app, selectedBranch);
		
	    iconGrid = (GridView) findViewById(ResourceIds.gridViewIconsPlaces);
	    iconGrid.setAdapter(new IconAdapter(this, context,ClipartCategory.PLACES, selectedBranch));
	    setupIconGrid(iconGrid, width, app, selectedBranch);
		
	    iconGrid = (GridView) findViewById(ResourceIds.gridViewIconsCalendar);
	    iconGrid.setAdapter(new IconAdapter(this, context, ClipartCategory.CALENDAR, selectedBranch));
	    setupIconGrid(iconGrid, width, app, selectedBranch);
		
	    iconGrid = (GridView) findViewById(ResourceIds.gridViewIconsCalendarDays);
	    iconGrid.setAdapter(new IconAdapter(this, context, ClipartCategory.CALENDAR_DAYS, selectedBranch));
	    setupIconGrid(iconGrid, width, app, selectedBranch);
		
	    iconGrid = (GridView) findViewById(ResourceIds.gridViewIconsDocuments);
	    iconGrid.setAdapter(new IconAdapter(this, context, ClipartCategory.DOCUMENTS, selectedBranch));
	    setupIconGrid(iconGrid, width, app, selectedBranch);
		
	    iconGrid = (GridView) findViewById(ResourceIds.gridViewIconsTransport);
	    iconGrid.setAdapter(new IconAdapter(this, context, ClipartCategory.TRANSPORT, selectedBranch));
	    setupIconGrid(iconGrid, width, app, selectedBranch);
		
	    iconGrid = (GridView) findViewById(ResourceIds.gridViewIconsWeather);
	    iconGrid.setAdapter(new IconAdapter(this, context, ClipartCategory.WEATHER, selectedBranch));
	    setupIconGrid(iconGrid, width, app, selectedBranch);
	    
		//========================================
	    // Text Tab:
	    //========================================
	    
	    ToggleButton boldButton = (ToggleButton) findViewById(ResourceIds.toggleButtonBold);
	    // BOLD_ITALIC checks both toggles; a plain or italic style leaves bold unchecked.
	    final int fontStyle = selectedBranch.getFontStyle();
	    if(fontStyle == Typeface.BOLD || fontStyle == Typeface.BOLD_ITALIC)
	    	boldButton.setChecked(true);
	    else
	    	boldButton.setChecked(false);
	    // As with the other controls, the listener is attached after the preset, so setChecked
	    // does not trigger a style change.
	    boldButton.setOnCheckedChangeListener(new BoldToggleListener(this, selectedBranch, app));
	    
	    ToggleButton italicButton = (ToggleButton) findViewById(ResourceIds.toggleButtonItalic);
	    if(fontStyle == Typeface.ITALIC || fontStyle == Typeface.BOLD_ITALIC)
	    	italicButton.setChecked(true);
	    else
	    	italicButton.setChecked(false);
	    italicButton.setOnCheckedChangeListener(new ItalicToggleListener(this, selectedBranch, app));
	    
	    int fontColour = selectedBranch.getFontColor();
	    final ImageButton textColourButton = (ImageButton) findViewById(ResourceIds.textColourButton);
		// The button shows the current font colour, and the same value is passed to the listener
		// as the picker's starting colour.
		SettingsDialogs.setButtonColour(textColourButton, fontColour);
		textColourButton.setOnClickListener(new TextColourButtonListener(this, context, textColourButton, app, fontColour));
        
		Spinner spinnerBranchPosition = (Spinner) findViewById(ResourceIds.spinnerBranchPosition);

		// alignLabelStart gives position 0 and alignLabelMiddle position 1; every other value,
		// including unknown ones, gives position 2.
		String labelAlignment = selectedBranch.getLabelAlignment();
		if(labelAlignment.equals("alignLabelStart"))
			spinnerBranchPosition.setSelection(0);
		else if(labelAlignment.equals("alignLabelMiddle"))
			spinnerBranchPosition.setSelection(1);
		else// Default will be end
			spinnerBranchPosition.setSelection(2);
		
		spinnerBranchPosition.setOnItemSelectedListener(new AlignmentSpinnerListener(this, app));
		
		Spinner spinner = (Spinner) findViewById(ResourceIds.spinner1);
		// For example, size 12 maps to position 5, and a size that is not listed maps to position
		// 8.
		final int fontIndex = fontSizeToIndex(selectedBranch.getFontSize());
		spinner.setSelection(fontIndex);
		spinner.setOnItemSelectedListener(new FontSizeSpinnerListener(this, app));
		
		
		//========================================
	    // Branch Tab:
	    //========================================
		final boolean isBoxBranch = selectedBranch.isBoxed();
		final ToggleButton boxBranchButton = (ToggleButton) findViewById(ResourceIds.toggleButtonBoxBranch);
		boxBranchButton.setChecked(isBoxBranch);
		// Listener attached after setChecked so the initial boxed state is not reapplied as a
		// change.
		boxBranchButton.setOnCheckedChangeListener(new BranchTypeToggleListener(this, app));
		
		
		int colour = selectedBranch.getStrokeColor();
		
		final ImageButton button = (ImageButton) findViewById(ResourceIds.colourButton);
		SettingsDialogs.setButtonColour(button, colour);
		
		// The branch's stroke colour is both shown on the button and passed as the listener's
		// starting colour.
		button.setOnClickListener(new ShapeClickListener(this, context, button, app, colour));
        
	}
	
	
	/**
	 * Frequency is shown inverted: progress is 100 minus the first boundary's frequency, so a
	 * frequency of 30 appears as 70. Without a boundary the bar keeps its layout default and gets
	 * no listener.
	 */
	final void setupFrequencyBar(final Branch selectedBranch, final MindMapController app)
	{
		if (selectedBranch.getBoundaries().size() > 0)
		{
			final SeekBar seekFreq = (SeekBar) findViewById(ResourceIds.seekBarFrequency);
			seekFreq.setProgress(100-((Boundary) selectedBranch.getBoundaries().get(0)).getFrequency());
			seekFreq.setOnSeekBarChangeListener(new BoundaryFrequencySeekListener(this, app));
		}
	}


	/**
	 * Amplitude is copied straight to the bar's progress, unlike frequency, and the listener is
	 * attached only when a boundary exists.
	 */
	final void setupAmplitudeBar(final Branch selectedBranch, final MindMapController app)
	{
		if (selectedBranch.getBoundaries().size() > 0)
		{
			final SeekBar seekAmplitude = (SeekBar) findViewById(ResourceIds.seekBarAmplitude);
			seekAmplitude.setProgress(((Boundary) selectedBranch.getBoundaries().get(0)).getAmplitude());
			seekAmplitude.setOnSeekBarChangeListener(new BoundaryAmplitudeSeekListener(this, app));
		}
	}


	/**
	 * Padding is copied straight from the first boundary to the bar, which gets a listener only
	 * when a boundary exists.
	 */
	final void setupPaddingBar(final Branch selectedBranch, final MindMapController app)
	{
		if (selectedBranch.getBoundaries().size() > 0)
		{			
			final SeekBar seekPadding = (SeekBar) findViewById(ResourceIds.seekBarPadding);
			seekPadding.setProgress(((Boundary) selectedBranch.getBoundaries().get(0)).getPadding());
			seekPadding.setOnSeekBarChangeListener(new BoundaryPaddingSeekListener(this, app));
		}
	}
	
	/**
	 * Shows the first boundary's stroke colour on the line colour button, and hands that colour to
	 * the click listener as its starting value.
	 */
	final void setupLineColourButton(final Context context, final Branch selectedBranch, final MindMapController app)
	{
		if (selectedBranch.getBoundaries().size() > 0)
		{
			ImageButton button = (ImageButton) findViewById(ResourceIds.boundaryLineColourButton);
			int colour = ((Boundary) selectedBranch.getBoundaries().get(0)).getStrokeColor();
			SettingsDialogs.setButtonColour(button, colour);
			button.setOnClickListener(new ColourButtonClickListener(this, context, button, app, colour));
		}
	}


	/**
	 * Shows the first boundary's fill colour on the fill button; this button uses
	 * FontPickClickListener, unlike the line button.
	 */
	final void setupFillColourButton(final Context context, final Branch selectedBranch, final MindMapController app)
	{
		if (selectedBranch.getBoundaries().size() > 0)
		{
			ImageButton button = (ImageButton) findViewById(ResourceIds.boundaryFillColourButton);
			int colour = ((Boundary) selectedBranch.getBoundaries().get(0)).getFillColor();
			SettingsDialogs.setButtonColour(button, colour);
			button.setOnClickListener(new FontPickClickListener(this, context, button, app, colour));
		}
	}
	
	/**
	 * Maps the fifteen listed sizes to spinner positions 0 to 15, skipping 8, which is 16's
	 * position in indexToFontSize. Any size not listed, 16 included, falls to the default 8. For
	 * example, 24 returns 11.
	 */
	public static int fontSizeToIndex(int fontsize)
	{
		int index = 8;
		switch(fontsize)
		{
		case 6:
			index = 0;
			break;
		case 8:
			index = 1;
			break;
		case 9:
			index = 2;
			break;
		case 10:
			index = 3;
			break;
		case 11:
			index = 4;
			break;
		case 12:
			index = 5;
			break;
		case 13:
			index = 6;
			break;
		case 14:
			index = 7;
			break;
		case 18:
			index = 9;
			break;
		case 20:
			index = 10;
			break;
		case 24:
			index = 11;
			break;
		case 28:
			index = 12;
			break;
		case 32:
			index = 13;
			break;
		case 36:
			index = 14;
			break;
		case 42:
			index = 15;
			break;
		}
		
		return index;
	}
	
	/**
	 * Inverse of fontSizeToIndex for positions 0 to 15; any other index returns 28, the same as
	 * position 12. A round trip keeps the listed sizes and 16, and turns any other size into 16.
	 */
	public static int indexToFontSize(int fontIndex)
	{
		int fontSize = 28;
		switch(fontIndex)
		{
		case 0:
			fontSize = 6;
			break;
		case 1:
			fontSize = 8;
			break;
		case 2:
			fontSize = 9;
			break;
		case 3:
			fontSize = 10;
			break;
		case 4:
			fontSize = 11;
			break;
		case 5:
			fontSize = 12;
			break;
		case 6:
			fontSize = 13;
			break;
		case 7:
			fontSize = 14;
			break;
		case 8:
			fontSize = 16;
			break;
		case 9:
			fontSize = 18;
			break;
		case 10:
			fontSize = 20;
			break;
		case 11:
			fontSize = 24;
			break;
		case 12:
			fontSize = 28;
			break;
		case 13:
			fontSize = 32;
			break;
		case 14:
			fontSize = 36;
			break;
		case 15:
			fontSize = 42;
			break;
		}
		return fontSize;
	}
	
	
	//========================================
    // Boundary Tab:
    //========================================

	void setBoundaryRowsVisible(final boolean b)
	{
		// GONE rather than INVISIBLE, so hidden rows take no space in the boundary tab.
		int view = b == true ? View.VISIBLE : View.GONE;
		// The six rows here are the style and colour rows; the enable toggle itself is never
		// hidden.
		final TableRow tableRowBoundaryLineColour = (TableRow) findViewById(ResourceIds.tableRowBoundaryLineColour);
		tableRowBoundaryLineColour.setVisibility(view);
		
		final TableRow tableRowBoundaryFillColour = (TableRow) findViewById(ResourceIds.tableRowBoundaryFillColour);
		tableRowBoundaryFillColour.setVisibility(view);
		
		final TableRow tableRowBoundaryStyle = (TableRow) findViewById(ResourceIds.tableRowBoundaryStyle);
		tableRowBoundaryStyle.setVisibility(view);
		
		final TableRow tableRowBoundaryPadding = (TableRow) findViewById(ResourceIds.tableRowBoundaryPadding);
		tableRowBoundaryPadding.setVisibility(view);
		
		final TableRow tableRowBoundaryAmplitude = (TableRow) findViewById(ResourceIds.tableRowBoundaryAmplitude);
		tableRowBoundaryAmplitude.setVisibility(view);
		
		final TableRow tableRowBoundaryFrequency = (TableRow) findViewById(ResourceIds.tableRowBoundaryFrequency);
		tableRowBoundaryFrequency.setVisibility(view);
	}
	
	//=====================================================================================
	// Other functions
	//===================================================================================== 
		

	// A function to set up an icon grid (called for each icon category from the constructor):
	private void setupIconGrid(GridView iconGrid, int popupW, MindMapController app, Branch selectedBranch)
	{
		// Calculate the number of columns and rows that can be made in the grid:
		final int cellWidth = 4 + 32 + 4;// 32 is the width of the icon + 4 both sides for the padding plus margin
		final int cellHeight = 32;// 32 is the height of the icon
		// Columns round up: for example, a popup width of 500 gives 500 / 40 = 12.5, so 13
		// columns.
		final int numColumns = (int) FloatMath.ceil(popupW / (float) cellWidth);
		iconGrid.setNumColumns(numColumns);
		// Rows round up as well: 30 icons in 13 columns gives 3 rows.
		final int numRows = (int) FloatMath.ceil((float) iconGrid.getCount() / numColumns);
		// Each row is given 32 pixels plus 12 of spacing, so 3 rows make a fixed height of 132 at
		// full width, enough to lay out every row.
		final int totalHeight = (numRows * 12) + (numRows * cellHeight);
		iconGrid.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,totalHeight));
		// The click listener gets the grid and the branch, so a click can find which icon in which
		// category was chosen.
		iconGrid.setOnItemClickListener(new IconItemClickListener(this, selectedBranch, app, iconGrid));
	}
}
