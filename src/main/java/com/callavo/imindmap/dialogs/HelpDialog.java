package com.callavo.imindmap.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.callavo.imindmap.resources.LayoutIds;
import com.callavo.imindmap.resources.ResourceIds;
import com.callavo.imindmap.resources.StringIds;

import java.util.ArrayList;

public final class HelpDialog extends Dialog
{

	/**
	 * This is the constructor for the HelpDialog class.
	 * 
	 * @param context
	 *            - The Activity context
	 * @param children
	 *            - The help topics shown in the expandable list.
	 * @param path
	 *            - The path handed to the listener for clicked subjects.
	 */
	public HelpDialog(final Context context, final ArrayList children, final String path)
	{
		// The layout is inflated by hand so that the inner layout can be resized before it becomes
		// the content view.
		super(context);
		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final LinearLayout fileDialog = (LinearLayout) inflater.inflate(LayoutIds.helpdialog, null);
		ExpandableListView elv = (ExpandableListView) fileDialog.findViewById(ResourceIds.helpListView);
		
		final HelpListAdapter helpListAdapter = new HelpListAdapter(this, children);
		
		elv.setAdapter( helpListAdapter );
		// Child clicks get the list view and the path, so the listener can use the given path for
		// the subject that was clicked.
		elv.setOnChildClickListener( new HelpChildClickListener(this, elv, path) );
		
		final LinearLayout linearLayoutWithin = (LinearLayout) fileDialog.findViewById(ResourceIds.linearLayoutHelp2);
		
		// The inner layout is fixed at 580 pixels high and fills the available width.
		final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 580);
		linearLayoutWithin.setLayoutParams(params);
		
		setTitle(context.getResources().getString(StringIds.com_callavo_i18n_mobile_helpTitle));	
		setContentView(fileDialog);
		
		setCanceledOnTouchOutside(true);
	}
}
