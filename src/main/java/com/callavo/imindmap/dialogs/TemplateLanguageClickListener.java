package com.callavo.imindmap.dialogs;

import android.app.AlertDialog;
import android.view.View;

import com.callavo.imindmap.resources.StringIds;
import com.callavo.imindmap.templates.Template;
import com.callavo.imindmap.templates.TemplatePack;
import com.callavo.imindmap.templates.TemplatePackLocale;

import java.util.ArrayList;

/**
 * Launches a dialog containing the different language options available for the template pack.
 */
final class TemplateLanguageClickListener implements View.OnClickListener {

    final TemplatesDialog owner;

    final TemplatePack pack;

    private String selectedLocale;

    final Template template;

    /**
     * @param owner The templates dialog this listener belongs to.
     * @param pack The pack the template belongs to
     * @param selectedLocale The locale currently selected.
     * @param template The Template that has the selectable language.
     */
    TemplateLanguageClickListener(TemplatesDialog owner, TemplatePack pack, String selectedLocale,
            Template template) {
        this.owner = owner;
        this.pack = pack;
        this.selectedLocale = selectedLocale;
        this.template = template;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public final void onClick(View v) {
        ArrayList<TemplatePackLocale> locales = pack.getLocales();
        String[] entries = new String[locales.size()];
        String[] keys = new String[locales.size()];
        // Stays -1 when no pack locale equals selectedLocale; setSingleChoiceItems then shows the
        // list with no item checked.
        int selectedIndex = -1;
        // entries, keys and locales share indices, so position i in the dialog maps back to
        // keys[i] and locales.get(i).
        for (int i = 0; i < locales.size(); i++) {
            TemplatePackLocale locale = locales.get(i);
            entries[i] = locale.getLanguageName();
            keys[i] = locale.getLocale();
            if (locale.getLocale().equals(selectedLocale)) {
                selectedIndex = i;
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(owner.getContext());
        builder.setTitle(owner.getContext().getString(
                StringIds.com_callavo_i18n_mobile_language));
        // The item listener gets this listener plus the parallel locale and key lists to resolve
        // the chosen position.
        builder.setSingleChoiceItems(entries, selectedIndex, new TemplatePackItemListener(this,
                locales, keys));
        AlertDialog alert = builder.create();
        alert.show();
    }
}
