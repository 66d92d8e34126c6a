/*
 * Builds a single-choice dialog listing the four draw tools, with the controller's current tool
 * already checked. The user's choice is passed to a DrawToolClickListener.
 */
package com.callavo.imindmap.dialogs;

import android.app.AlertDialog;
import android.content.Context;

import com.callavo.imindmap.MindMapController;
import com.callavo.imindmap.resources.StringIds;

public final class DrawModeDialogFactory {
    public static AlertDialog create(Context context, MindMapController actionHandler) {
        // The order of these items must match the indices set in the switch below: 0 branch, 1 box
        // branch, 2 freehand, 3 arrow.
        CharSequence[] items = new CharSequence[] {
                context.getResources().getString(StringIds.com_callavo_i18n_mobile_branch),
                context.getResources().getString(StringIds.com_callavo_i18n_mobile_boxBranch),
                context.getResources().getString(StringIds.com_callavo_i18n_mobile_freehand),
                context.getResources().getString(StringIds.com_callavo_i18n_mobile_arrow), };
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getResources().getString(StringIds.com_callavo_i18n_mobile_chooseDrawMode));
        // Starts at 0, the branch item, which is also the result for any tool the switch does not
        // name. Example: FREEHAND gives 2, the third entry.
        int selected = 0;
        switch (actionHandler.getDrawTool()) {
        case BOX_BRANCH:
            selected = 1;
            break;
        case FREEHAND:
            selected = 2;
            break;
        case ARROW:
            selected = 3;
            break;
        }
        builder.setSingleChoiceItems(items, selected, new DrawToolClickListener(actionHandler));
        return builder.create();
    }
}
