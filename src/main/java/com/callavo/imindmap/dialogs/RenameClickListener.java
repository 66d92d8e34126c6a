/*
 * Takes the name typed into an InputDialog and creates a map from the owner's template under that
 * name.
 */
package com.callavo.imindmap.dialogs;

import android.content.DialogInterface;

final class RenameClickListener implements DialogInterface.OnClickListener {
    private CreateFromTemplateClickListener owner;

    RenameClickListener(CreateFromTemplateClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Only the positive button of an InputDialog acts here. The name is trimmed, so "  Plan "
        // becomes "Plan".
        if (which == DialogInterface.BUTTON_POSITIVE && dialog instanceof InputDialog) {
            String newName = ((InputDialog)dialog).getText().trim();
            TemplatesDialog.createFromTemplate(owner.owner,
                            owner.template, newName);
        }
    }
}
