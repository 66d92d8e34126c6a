/*
 * Asks for the name of a new map based on a chosen template. It opens an input dialog whose
 * confirm button is handled by a RenameClickListener wrapping this listener.
 */
package com.callavo.imindmap.dialogs;

import android.view.View;

import com.callavo.imindmap.resources.StringIds;
import com.callavo.imindmap.templates.Template;

final class CreateFromTemplateClickListener implements View.OnClickListener {
	/**
	 * These fields are package-visible, so the rename callback can read which owner and template
	 * to create from.
	 */
	final TemplatesDialog owner;
	final Template template;
	
	CreateFromTemplateClickListener(final TemplatesDialog owner, final Template template) {
		this.owner = owner;
		this.template = template;
	}
	
	@Override
	public final void onClick(final View v) {
		// All three strings come from the owner's resources, so they follow the app's current
		// locale.
		String title = this.owner.getContext().getResources().getString(StringIds.com_callavo_i18n_mobile_templates_createnewfrom);
	    String message = this.owner.getContext().getResources().getString(StringIds.com_callavo_i18n_mobile_folder_chooseMapName);
	    String buttonTitle = this.owner.getContext().getResources().getString(StringIds.com_callavo_i18n_mobile_create);
	    
	    InputDialog id = new InputDialog(this.owner.getContext(), title, message, buttonTitle, new RenameClickListener(this));
	    id.show();
	}
}
