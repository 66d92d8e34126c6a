/*
 * Opens a help page in a popup when a help menu child is clicked. The child's page name is joined
 * to basePath and loaded as a local file into a new WebView. The context's package name selects
 * one of two layouts: a screen-scaled dialog of fixed height, or a fixed-width dialog that wraps
 * its content.
 */
package com.callavo.imindmap.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.callavo.imindmap.help.HelpMenuItem;
import com.callavo.imindmap.resources.StringIds;

import java.io.File;

final class HelpChildClickListener implements ExpandableListView.OnChildClickListener {

	private HelpDialog owner;
	private ExpandableListView listView;
	/**
	 * Fixed pixel sizes set in the constructor: a width of 620 for the wide layout and a height of
	 * 580 for the scaled one.
	 */
	private int dialogWidth;
	private int dialogHeight;
	private String basePath;
	
	
	HelpChildClickListener(final HelpDialog owner, final ExpandableListView listView, final String basePath) {
		super();
		this.owner = owner;
		this.listView = listView;
		this.dialogWidth = 620;
		this.dialogHeight = 580;
		this.basePath =  basePath;
	}

	@Override
	public boolean onChildClick(final ExpandableListView parent, final View view, final int groupPosition, final int childPosition, final long id) {
		
		Object child = listView.getExpandableListAdapter().getChild(groupPosition, childPosition);
		
		// Children of any other type are ignored, but the click is still consumed.
		if(child instanceof HelpMenuItem){
			HelpMenuItem hmi = (HelpMenuItem)child;
			String pagePath = this.basePath + File.separator + hmi.getPage();
			
			WebView webView = new WebView(this.owner.getContext());
			webView.loadUrl("file:///" + pagePath);
			
			if(this.owner.getContext().getPackageName().equals("com.callavo.imindmap.phone")){
				// scale the 620px wide help page to the screen width
				int screenWidth = ((WindowManager)this.owner.getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
				// For a 480-pixel-wide screen, 480 / 620 * 100 = 77.4, which is truncated to an
				// initial scale of 77 percent.
				Double scale = Double.valueOf((double)screenWidth / 620.0 * 100.0);
				webView.setInitialScale(scale.intValue());
				
				Dialog dialog = new Dialog(this.owner.getContext());
				dialog.setTitle(this.owner.getContext().getResources().getString(StringIds.com_callavo_i18n_mobile_helpTitle));
				// The WebView fills the parent's width at a fixed height of dialogHeight.
				dialog.addContentView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, this.dialogHeight));
				dialog.setCanceledOnTouchOutside(true);
				dialog.show();
			}
			else{
				// The WebView is wrapped in a layout 620 pixels wide, so the page keeps its
				// designed width.
				LinearLayout layout = new LinearLayout(this.owner.getContext());
				layout.setLayoutParams(new LinearLayout.LayoutParams(this.dialogWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
				layout.addView(webView);
				
				Dialog dialog = new Dialog(this.owner.getContext());
				dialog.setTitle(this.owner.getContext().getResources().getString(StringIds.com_callavo_i18n_mobile_helpTitle));
				dialog.addContentView(layout, new LinearLayout.LayoutParams(this.dialogWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
				dialog.setCanceledOnTouchOutside(true);
				dialog.show();
			}
		}
		
		// Returning true marks the click as handled, so the list runs no default child handling.
		return true;
	}
}
