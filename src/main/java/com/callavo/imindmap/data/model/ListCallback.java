/*
 * Callback interface that receives a list of results through onResult.
 */
package com.callavo.imindmap.data.model;

import java.util.ArrayList;

public interface ListCallback {
	
	public void onResult(ArrayList files);
	
}
