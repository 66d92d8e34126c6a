/*
 * Shows a titled dialog offering two export choices, an IMX archive and an image, with labels read
 * from string resources. The choice is handled by an ExportDialogListener that gets this action,
 * the view's context and the controller.
 */
package com.callavo.imindmap.action;

import android.app.AlertDialog;
import android.content.Context;

import com.callavo.imindmap.MindMapController;
import com.callavo.imindmap.resources.StringIds;

public final class ExportDialogAction extends ToggleableAction {
	@Override
	public void perform(final MindMapController c, final Object... params) {
		final Context context = c.getScrollingView().getContext();
		final String[] options = new String[]{context.getResources().getString(StringIds.com_callavo_i18n_mobile_export_imx),
				context.getResources().getString(StringIds.com_callavo_i18n_mobile_image)};
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(context.getResources().getString(StringIds.com_callavo_i18n_mobile_export));
		builder.setItems(options, new ExportDialogListener(this, context, c));
		AlertDialog dialog = builder.create();
		dialog.show();
	}
}
