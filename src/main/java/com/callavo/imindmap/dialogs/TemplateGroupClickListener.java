/*
 * Handles taps on template pack groups. A remote pack opens a purchase preview in the owner's
 * language code, showing a title, an image loaded on a background thread, the pack's descriptions,
 * every language it offers and a buy button. Local packs are left to the list's normal expand and
 * collapse.
 */
package com.callavo.imindmap.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.callavo.imindmap.resources.LayoutIds;
import com.callavo.imindmap.resources.ResourceIds;
import com.callavo.imindmap.resources.StringIds;
import com.callavo.imindmap.templates.TemplateEntry;
import com.callavo.imindmap.templates.remote.model.RemoteTemplate;
import com.callavo.imindmap.templates.remote.model.TemplateLocale;

final class TemplateGroupClickListener implements ExpandableListView.OnGroupClickListener {
	private TemplatesDialog owner;
	private ExpandableListView listView;
	
	TemplateGroupClickListener(final TemplatesDialog owner, final ExpandableListView listView) {
		super();
		this.owner = owner;
		this.listView = listView;
	}
	
	@Override
	public boolean onGroupClick(final ExpandableListView parent, final View v, final int groupPosition, final long id) {
		
		// Stays false for local packs and for groups that are not entries, so the list expands
		// them as usual.
		boolean result = false;
		
		Object g = listView.getExpandableListAdapter().getGroup(groupPosition);
		
		if(g instanceof TemplateEntry){
			TemplateEntry te = (TemplateEntry)g;
			
			if(te.isRemote()){
				RemoteTemplate template = te.getRemoteTemplate();
				
				String languageCode = this.owner.getLanguageCode();
				
				TemplateLocale templateLocaleToUse = null;
				
				// Picks the first locale whose code equals the owner's language code exactly, so
				// "en" does not match "en-GB".
				for(int i =0;i< template.getLocales().size();i++){
					if(((TemplateLocale)template.getLocales().get(i)).getLocale().equals(languageCode)){
						templateLocaleToUse = (TemplateLocale)template.getLocales().get(i);
						break;
					}
				}
				
				// With no matching locale nothing is shown, yet result still becomes true below,
				// so the group neither opens a preview nor expands.
				if(templateLocaleToUse != null){
					
					AlertDialog.Builder builder = new AlertDialog.Builder(this.owner.getContext()); 
				    
					ScrollView dialog = (ScrollView)((LayoutInflater)this.owner.getContext().getSystemService
				    	      (Context.LAYOUT_INFLATER_SERVICE)).inflate(LayoutIds.templatespackpreviewdialog, null);
		    	    
				    builder.setTitle(templateLocaleToUse.getTitle());
				    
				    ImageView preview = (ImageView)dialog.findViewById(ResourceIds.imageViewTemplatePackPreviewImage);
				    
				    // The image is fetched on its own thread and shown when it arrives.
				    String baseUrl = System.getProperty("imindmap.server", "https://templates.cdn.example") + this.owner.getContext().getResources().getString(StringIds.templatebaseurl);
				    // The URL is the imindmap.server system property (or a fixed default host if
				    // it is unset), then the templatebaseurl string, then the locale's image path.
				    // The runnable is given the ImageView to fill.
				    new Thread(new TemplatePreviewLoadRunnable(preview, baseUrl + templateLocaleToUse.getImagePath())).start();
				    
				    LinearLayout linearLayoutTpMaps = (LinearLayout)dialog.findViewById(ResourceIds.linearLayoutTpMaps);
				    // Adds one TextView for each description of the chosen locale.
				    for(int w=0; w < templateLocaleToUse.getDescriptions().size(); w++){
				    	TextView text = new TextView(this.owner.getContext());
				    	text.setText((CharSequence)templateLocaleToUse.getDescriptions().get(w));
				    	linearLayoutTpMaps.addView(text);
				    }
				    
				    LinearLayout linearLayoutTpLanguages = (LinearLayout)dialog.findViewById(ResourceIds.linearLayoutTpLanguages);
				    // Lists the display names of all locales, not just the chosen one, so the user
				    // sees every language the pack comes in.
				    for(int w=0; w < template.getLocales().size(); w++){
				    	TemplateLocale categoryLocale = (TemplateLocale)template.getLocales().get(w);
				    	TextView text = new TextView(this.owner.getContext());
				    	text.setText(categoryLocale.getDisplayName());
				    	linearLayoutTpLanguages.addView(text);
				    }
				    
				    builder.setView(dialog);
				    // The dialog is created before the buy button is wired, because
				    // BuyTemplateClickListener needs it in order to dismiss it.
				    AlertDialog alertDialog = builder.create();
				    
				    Button button = (Button)dialog.findViewById(ResourceIds.buttonTpBuy);
				    button.setOnClickListener(new BuyTemplateClickListener(this.owner, template, alertDialog));
				    
				    alertDialog.setCanceledOnTouchOutside(true);
				    alertDialog.show();
				}
				// Every remote pack consumes the click, whether or not a preview was shown.
				result = true;
			}
		}
		
		return result;
	}
}
