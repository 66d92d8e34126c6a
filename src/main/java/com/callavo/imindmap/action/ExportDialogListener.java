/*
 * Handles a tap in the export dialog. It works only when external storage is mounted, and then
 * creates an iMindMap/export folder on it. Item 0 exports the current file as .imx and opens a
 * share chooser with that file attached. Item 1 exports a PNG scaled to fit 1500x1000 and opens an
 * image viewer on it. Both items first need ServiceUtils.checkEntitlementWithDialog to return
 * true. The exports run as named actions through the controller, and the file name comes from
 * DataManager's current file. Without mounted storage, an error dialog is shown instead.
 */
package com.callavo.imindmap.action;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.RectF;
import android.net.Uri;
import android.util.Log;

import com.callavo.imindmap.MindMapController;
import com.callavo.imindmap.data.model.DataManager;
import com.callavo.imindmap.data.service.ServiceUtils;
import com.callavo.imindmap.resources.StringIds;

import java.io.File;

final class ExportDialogListener implements DialogInterface.OnClickListener {
	private ExportDialogAction dialogOwner;
	private Context context;
	private MindMapController mapView;

	ExportDialogListener(ExportDialogAction owner, Context context,
			MindMapController mapView) {
		this.dialogOwner = owner;
		this.context = context;
		this.mapView = mapView;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		String state = android.os.Environment.getExternalStorageState();
		if (state.equals(android.os.Environment.MEDIA_MOUNTED)) {
			File exportFolder = new File(android.os.Environment
					.getExternalStorageDirectory()
					+ File.separator
					+ "iMindMap"
					+ File.separator + "export");
			// mkdirs also creates missing parent folders, and it returns false when the folder
			// already exists.
			exportFolder.mkdirs();

			// which is the index of the tapped item; any index other than 0 or 1 does nothing.
			if (which == 0) {
				if (ServiceUtils.checkEntitlementWithDialog(context)) {
					String exportPath = exportFolder.getAbsolutePath()
							+ File.separator
							+ DataManager.getInstance(context)
									.getCurrentFile().getFileName() + ".imx";

					// Writes the map to exportPath, the same path the share intent attaches below.
					mapView.runAction("exportToIMXAction", exportPath);
					Context applicationContext = context;
					Intent emailIntent = new Intent(
							android.content.Intent.ACTION_SEND);
					emailIntent.setType("application/imindmap");
					emailIntent
							.putExtra(
									android.content.Intent.EXTRA_SUBJECT,
									DataManager
											.getInstance(applicationContext)
											.getCurrentFile().getFileName());
					emailIntent.putExtra(android.content.Intent.EXTRA_STREAM,
							Uri.fromFile(new File(exportPath)));
					emailIntent
							.putExtra(
									Intent.EXTRA_TEXT,
									applicationContext
											.getResources()
											.getString(
													StringIds.com_callavo_i18n_mobile_export_email_message));
					// Lets the user pick the app that receives the share intent, under a localized
					// title.
					context.startActivity(Intent.createChooser(emailIntent,
							context.getResources().getString(
									StringIds.com_callavo_i18n_mobile_email)));
				}
			} else if (which == 1
					&& ServiceUtils.checkEntitlementWithDialog(context)) {
				String exportPath = exportFolder.getAbsolutePath()
						+ File.separator
						+ DataManager.getInstance(context).getCurrentFile()
								.getFileName() + ".png";

				RectF mapBounds = mapView.getMapBounds();
				Log.d("imm", "export bounds width: "
						+ Float.toString(mapBounds.width()));
				Log.d("imm", "export bounds height: "
						+ Float.toString(mapBounds.height()));

				// The scale is applied only when the map exceeds 1500 wide or 1000 high. The
				// side furthest over its limit sets the factor. For example, a 3000x1200 map gives 1500/3000 = 0.5,
				// producing 1500x600.
				float scale = 1;
				if (mapBounds.width() > 1500 || mapBounds.height() > 1000) {
					// The smaller ratio wins so that both sides fit. For example, a 2000x2000 map
					// gives 0.75 against 0.5, so the scale is 0.5 and the output is 1000x1000.
					if (1500 / mapBounds.width() < 1000 / mapBounds.height()) {
						scale = 1500 / mapBounds.width();
					} else {
						scale = 1000 / mapBounds.height();
					}
				}

				mapView.runAction("exportToPNGAction", exportPath, scale);

				Intent i2 = new Intent();
				i2.setAction(Intent.ACTION_VIEW);
				i2.setDataAndType(Uri.fromFile(new File(exportPath)),
						"image/*");
				context.startActivity(i2);
			}
		} else {
			// The error dialog is built on the scrolling view's context, not on the listener's
			// context field.
			AlertDialog errorDialog = (new AlertDialog.Builder(mapView
					.getScrollingView().getContext())).create();
			errorDialog
					.setMessage(context
							.getResources()
							.getString(
									StringIds.com_callavo_i18n_mobile_export_error));
			errorDialog.show();
		}
	}
}
