package com.callavo.imindmap.data.service.maps;

import java.util.ArrayList;

/**
 * Class describing the uncommitted changes in files
 */
public final class FileDiff
{
	/**
	 * list of unsynced files
	 */
	private ArrayList unsynced;
	
	/**
	 * list of modified files
	 */
	private ArrayList modified;

	/**
	 * FileDiff constructor
	 * represented by unsynced and modified lists to be created
	 * 
	 * @param unsynced unsynced files
	 * @param modified modified files
	 */
	public FileDiff(ArrayList unsynced, ArrayList modified)
	{
		// Lists are stored by reference; count reflects any later changes the caller makes to
		// them.
		this.unsynced = unsynced;
		this.modified = modified;
	}

	/**
	 * Gets the unsynced files list
	 * 
	 * @return the unsynced
	 */
	public final ArrayList getUnsynced() {
		return this.unsynced;
	}

	/**
	 * Gets the modified files list
	 * 
	 * @return the modified
	 */
	public final ArrayList getModified() {
		return this.modified;
	}

	/**
	 * Sets the modified list to given list
	 * 
	 * @param modified modified list
	 */
	public final void setModified(ArrayList modified) {
		this.modified = modified;
	}

	/**
	 * Returns the combined length of the unsynced and modified lists
	 * 
	 * @return combined list length
	 */
	public final int count()
	{
		// Throws NullPointerException if either list was passed as null.
		return this.unsynced.size() + this.modified.size();
	}
}
