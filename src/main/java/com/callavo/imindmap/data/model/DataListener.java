package com.callavo.imindmap.data.model;

import java.util.ArrayList;

/**
 * Callback interface for data synchronisation.
 * @see DataManager
 * 
 */
public interface DataListener {

	/**
	 * Callback for updates on data processing.
	 * @param progress the current progress
	 */
	void onProgress(int progress);
	
	/**
	 * Callback for changed data.
	 */
	void onChanged();

	/**
	 * Gets the current selection and returns a list built from it; the meaning of the returned
	 * list is left to implementations.
	 */
	ArrayList onItemsChanged(ArrayList selected);
}
