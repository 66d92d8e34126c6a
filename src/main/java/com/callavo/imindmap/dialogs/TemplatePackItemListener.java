/*
 * Handles picking a language from a list: it closes both the list and the templates dialog, then
 * looks in the chosen pack locale for the template whose id matches the owner's template and shows
 * its preview with that language's name.
 */
package com.callavo.imindmap.dialogs;

import android.content.DialogInterface;

import com.callavo.imindmap.templates.Template;
import com.callavo.imindmap.templates.TemplatePackLocale;

import java.util.ArrayList;

final class TemplatePackItemListener implements DialogInterface.OnClickListener {

	private ArrayList templatePacks;
	private String[] names;
	private TemplateLanguageClickListener owner;

	TemplatePackItemListener(TemplateLanguageClickListener owner, ArrayList templatePacks, String[] names) {
		this.owner = owner;
		this.templatePacks = templatePacks;
		this.names = names;
	}

	public final void onClick(DialogInterface paramDialogInterface,
			int paramInt) {
		paramDialogInterface.dismiss();
		this.owner.owner.dialog.dismiss();
		// paramInt indexes both templatePacks and names, so the two must be in the same order.
		TemplatePackLocale localTemplatePackLocale = (TemplatePackLocale) this.templatePacks
				.get(paramInt);
		ArrayList localArrayList = localTemplatePackLocale.getTemplates();
		for (int i = 0; i < localArrayList.size(); i++) {
			Template localTemplate = (Template) localArrayList.get(i);
			// If no template matches, nothing is shown after both dialogs close; each matching
			// template opens a preview.
			if (localTemplate.getId() == this.owner.template.getId())
				TemplatesDialog.showTemplatePreview(this.owner.owner, this.owner.pack,
						localTemplate, this.names[paramInt]);
		}
	}
}
