/*
 * Exports the map file that DataManager reports as current to a file at the path given as the
 * single String parameter.
 */
package com.callavo.imindmap.action;

import android.content.Context;

import com.callavo.imindmap.MindMapController;
import com.callavo.imindmap.data.model.DataManager;
import com.callavo.imindmap.data.model.DataStore;
import com.callavo.imindmap.data.service.maps.FileDetails;

import java.io.File;

public final class ExportImxAction extends ToggleableAction {

	@Override
	public void perform(final MindMapController c, final Object... params) {
		if(params == null) {
			throw new IllegalArgumentException("Invalid params passed to export IMX action ");
		} else {
			// Null parameters and any shape other than one String throw IllegalArgumentException.
			boolean valid = params.length == 1 && params[0] instanceof String;
			if(!valid) {
				throw new IllegalArgumentException("Invalid params passed to" +
						"export IMX action ");
			} else {
				final Context context = c.getScrollingView().getContext();
				FileDetails currentFile = DataManager.getInstance(context).getCurrentFile();
				String targetPath = (String) params[0];
				File target = new File(targetPath);
				try {
					DataStore.exportMapArchive(context, currentFile, target);
				} catch(Exception e) {
					// Export failures are printed to the error stream and not rethrown, so the
					// caller gets no signal that the archive was not written.
					e.printStackTrace();
				}
			}
		}
	}
}
