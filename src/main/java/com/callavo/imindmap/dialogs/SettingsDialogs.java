/*
 * Builds the map settings dialog from a layout. It wires a colour swatch that opens a picker,
 * toggles for auto label, shadows and smart layout, a cleanup button and an export button. The
 * file also holds shared helpers that paint a colour swatch onto an image button and read dialog
 * size percentages from integer resources.
 */
package com.callavo.imindmap.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.ToggleButton;

import com.callavo.imindmap.MindMapController;
import com.callavo.imindmap.colorpicker.ActionDialogListener;
import com.callavo.imindmap.resources.LayoutIds;
import com.callavo.imindmap.resources.ResourceIds;
import com.callavo.imindmap.resources.StringIds;
import com.callavo.imindmap.resources.TargetDimenIds;

public final class SettingsDialogs
{
	public static Dialog createSettingsDialog( final Context context, int colour, ActionDialogListener colourListener, boolean shadowsEnabled, boolean smartLayoutEnabled, boolean autoLabelEnabled, MindMapController mapEditor )
	{
		AlertDialog.Builder builder = new AlertDialog.Builder( context );
		ScrollView view = (ScrollView)( (LayoutInflater)context.getSystemService( "layout_inflater" ) ).inflate( LayoutIds.settingsdialogmap, null );
		builder.setView( view );
		builder.setTitle( context.getResources().getString( StringIds.com_callavo_i18n_mobile_settings ) );
		ImageButton colourButton = (ImageButton)view.findViewById( ResourceIds.colourButton );
		setButtonColour( colourButton, colour );
		ToggleButton autoLabelToggle = (ToggleButton)view.findViewById( ResourceIds.toggleButtonAutoLabel );
		// The checked state is set before the listener is attached, so the starting value does not
		// fire a toggle action; the other two toggles follow the same order.
		autoLabelToggle.setChecked( autoLabelEnabled );
		autoLabelToggle.setOnCheckedChangeListener( new AutoLabelToggleListener( mapEditor ) );
		ToggleButton shadowsToggle = (ToggleButton)view.findViewById( ResourceIds.toggleButtonShadows );
		shadowsToggle.setChecked( shadowsEnabled );
		shadowsToggle.setOnCheckedChangeListener( new ShadowsToggleListener( mapEditor ) );
		ToggleButton smartLayoutToggle = (ToggleButton)view.findViewById( ResourceIds.toggleButtonSmartLayout );
		smartLayoutToggle.setChecked( smartLayoutEnabled );
		smartLayoutToggle.setOnCheckedChangeListener( new SetLayoutEnabledListener( mapEditor ) );
		// The picker opens at the colour passed in, and the chosen colour goes to the caller's
		// colourListener, not to the editor directly.
		colourButton.setOnClickListener( new ColourPickerOpenListener(context, colourListener, colour) );
		// The dialog is created before the cleanup and export listeners because both of them take
		// this dialog instance.
		AlertDialog dialog = builder.create();
		Button cleanupButton = (Button)view.findViewById( ResourceIds.buttonCleanup );
		cleanupButton.setOnClickListener(new CleanupDialogClickListener(dialog, mapEditor));
		// The export button closes the settings and opens the export chooser.
		Button exportButton = (Button)view.findViewById( ResourceIds.buttonExportMap );
		exportButton.setOnClickListener( new View.OnClickListener()
		{
			@Override
			public void onClick( View v )
			{
				dialog.dismiss();
				mapEditor.runAction( "exportAction" );
			}
		} );
		return dialog;
	}

	public static void setButtonColour( ImageButton button, int colour )
	{
		// A 40 by 23 pixel ARGB bitmap filled with one colour becomes the button's image, so the
		// swatch size is fixed whatever the button's size.
		Bitmap bitmap = Bitmap.createBitmap( 40, 23, Bitmap.Config.ARGB_8888 );
		( new Canvas( bitmap ) ).drawColor( colour );
		button.setImageBitmap( bitmap );
	}

	public static float getDialogHeightPercentage( Context context )
	{
		// The integer resource holds a whole percent, so a value of 90 becomes 0.9F.
		return context.getResources().getInteger( TargetDimenIds.dialogDimensionsHeightPercentage ) * 0.01F;
	}

	public static float getDialogWidthPercentage( Context context )
	{
		return context.getResources().getInteger( TargetDimenIds.dialogDimensionsWidthPercentage ) * 0.01F;
	}
}
