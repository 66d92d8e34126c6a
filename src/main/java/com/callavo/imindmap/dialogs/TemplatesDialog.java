/*
 * Dialog listing template packs in an expandable list, where group and child clicks go to
 * listeners that receive this dialog. showTemplatePreview opens a second dialog with a template's
 * image, notes, create button and language button, and keeps it in the dialog field.
 * createFromTemplate checks the map name, closes the preview and the list, and starts
 * TemplateMapTask. The language code from the locale chooses which template texts the adapter
 * shows.
 */
package com.callavo.imindmap.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.callavo.imindmap.data.model.TemplateMapTask;
import com.callavo.imindmap.inapp.service.InAppBillingService;
import com.callavo.imindmap.resources.LayoutIds;
import com.callavo.imindmap.resources.ResourceIds;
import com.callavo.imindmap.resources.StringIds;
import com.callavo.imindmap.templates.Template;
import com.callavo.imindmap.templates.TemplatePack;

import java.util.ArrayList;

public final class TemplatesDialog extends Dialog {

	/**
	 * The preview dialog from the last showTemplatePreview call, null until a preview is shown;
	 * createFromTemplate dismisses it.
	 */
	AlertDialog dialog;

	/**
	 * Null if its creation threw; construction still completes.
	 */
	InAppBillingService billingService;

	public TemplatesDialog (Context context, ArrayList templates) {
		super(context);

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout layout = (LinearLayout) inflater.inflate(LayoutIds.templatesdialog, null);

		ExpandableListView listview = (ExpandableListView) layout.findViewById(ResourceIds.templatesListView);
		String languageCode = getLanguageCode();
		TemplatesAdapter templateAdapter = new TemplatesAdapter(this, templates, languageCode);
		listview.setAdapter(templateAdapter);
		listview.setOnChildClickListener(new TemplateChildClickListener(this, listview));
		listview.setOnGroupClickListener(new TemplateGroupClickListener(this, listview));

		LinearLayout horizontalLayout = (LinearLayout) layout.findViewById(ResourceIds.linearLayoutTemplates2);
		// Fixed height of 450 pixels with full width.
		horizontalLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
		                                                               450));

		String title = getContext().getResources().getString(StringIds.com_callavo_i18n_mobile_templates_new);
		this.setTitle(title);

		this.setContentView(layout);
		this.setCanceledOnTouchOutside(true);

		try {
			billingService = new InAppBillingService(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Creates a new map from the template if the name is valid, otherwise shows a validation message.
	static void createFromTemplate (TemplatesDialog templatesDialog, Template template, String mapName) {
		// Every invalid name, such as "a/b", gets the same "not empty" message, and both dialogs
		// stay open so another name can be tried.
		if (!ImageChooser.isValidMapName(mapName)) {
			AlertDialog errorDialog = new AlertDialog.Builder(templatesDialog.getContext()).create();
			errorDialog.setMessage(templatesDialog.getContext().getResources()
			                                      .getString(StringIds.com_callavo_i18n_mobile_validation_notempty));
			errorDialog.show();
		} else {
			// The preview is closed before the list dialog and only if one was opened.
			if (templatesDialog.dialog != null) {
				templatesDialog.dialog.dismiss();
			}
			templatesDialog.dismiss();
			// The task gets the template's map file first and then the map name.
			new TemplateMapTask(templatesDialog.getContext()).execute(new String[] {template.getPath(), mapName});
		}
	}

	static void showTemplatePreview (TemplatesDialog templatesDialog, TemplatePack pack, Template template,
	                                 String languageCode) {
		AlertDialog.Builder builder = new AlertDialog.Builder(templatesDialog.getContext());
		LayoutInflater inflater = (LayoutInflater) templatesDialog.getContext()
		                                                          .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ScrollView view = (ScrollView) inflater.inflate(LayoutIds.templatespreviewdialog, null);
		builder.setTitle(template.getName());

		ImageView preview = (ImageView) view.findViewById(ResourceIds.imageViewTemplatePreview);
		preview.setImageBitmap(new BitmapDrawable(template.getPreviewImage()).getBitmap());

		TextView notes = (TextView) view.findViewById(ResourceIds.textViewTemplateNotesContent);
		notes.setText(template.getNotes());

		Button createButton = (Button) view.findViewById(ResourceIds.buttonTemplateCreate);
		createButton.setOnClickListener(new CreateFromTemplateClickListener(templatesDialog, template));

		Button languageButton = (Button) view.findViewById(ResourceIds.buttonTemplateLanguage);
		// The language button gets the pack, the current language code and the template.
		languageButton.setOnClickListener(new TemplateLanguageClickListener(templatesDialog, pack, languageCode,
		                                                                    template));

		builder.setView(view);
		// Replaces the reference to any earlier preview without dismissing it.
		templatesDialog.dialog = builder.create();
		templatesDialog.dialog.setCanceledOnTouchOutside(true);
		templatesDialog.dialog.show();
	}

	/**
	 * Returns "ja" only when the locale's country is "JP". Every other country, including an empty
	 * one, gives "en_GB".
	 */
	final String getLanguageCode () {
		String lang;
		if (this.getContext().getResources().getConfiguration().locale.getCountry().equals("JP")) {
			lang = "ja";
		} else {
			lang = "en_GB";
		}

		return lang;
	}
}
