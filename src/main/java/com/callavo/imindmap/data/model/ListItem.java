package com.callavo.imindmap.data.model;

import com.callavo.imindmap.data.service.folders.FolderDetails;
import com.callavo.imindmap.data.service.maps.FileDetails;

/**
 * Represents an item (file or folder) in maps list view.
 *
 */
public final class ListItem {

	/**
	 * The details of a file item in this list.
	 */
	private FileDetails file;
	
	/**
	 * The details of a folder item in this list.
	 */
	private FolderDetails folder;
	
	/**
	 * Creates a new instance of ListItem from file details.
	 * @param file the file details
	 */
	public ListItem(FileDetails file) {
		// Exactly one of file and folder is non-null, and isFile/isFolder rely on that.
		this.file = file;
		this.folder = null;
	}
	
	/**
	 * Creates a new instance of ListItem from folder details.
	 * @param folder the folder details
	 */
	public ListItem(FolderDetails folder) {
		// Passing a null folder leaves the item neither a file nor a folder, and comparators would
		// then treat it as a file.
		this.folder = folder;
		this.file = null;
	}

	/**
	 * Checks is this item is a file.
	 * @return true if it is a file, false otherwise
	 */
	public boolean isFile() {
		return this.file != null;
	}
	
	/**
	 * Checks is this item is a folder.
	 * @return true if it is a folder, false otherwise
	 */
	public boolean isFolder() {
		return this.folder != null;
	}
	
	/**
	 * Get the file details.
	 * @return the file details or null if this item is not a file
	 */
	public FileDetails getFile() {
		return this.file;
	}
	
	/**
	 * Get the folder details.
	 * @return the folder details or null if this item is not a folder
	 */
	public FolderDetails getFolder() {
		return this.folder;
	}
	
}
