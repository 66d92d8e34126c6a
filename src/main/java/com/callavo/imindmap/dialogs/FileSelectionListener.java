/*
 * Callback for a chosen file, with a flag saying whether to open it.
 */
package com.callavo.imindmap.dialogs;

import com.callavo.imindmap.data.service.maps.FileDetails;

public interface FileSelectionListener {
	
	public void onFileSelected(final FileDetails file, final boolean open);
	
}
