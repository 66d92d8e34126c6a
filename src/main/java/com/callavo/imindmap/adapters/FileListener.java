/*
 * Callback through which a selected map file is reported.
 */
package com.callavo.imindmap.adapters;

import com.callavo.imindmap.data.service.maps.FileDetails;

public interface FileListener {
	public void onFileSelected(FileDetails fileDetails);

}
