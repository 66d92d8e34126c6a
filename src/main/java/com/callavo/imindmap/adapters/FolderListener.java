/*
 * Callback through which a changed folder is reported.
 */
package com.callavo.imindmap.adapters;

import com.callavo.imindmap.data.service.folders.FolderDetails;

public interface FolderListener {
	public void onFolderChanged(FolderDetails folderdetails);

}
