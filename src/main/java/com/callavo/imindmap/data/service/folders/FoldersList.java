package com.callavo.imindmap.data.service.folders;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Named list of folders
 */
public class FoldersList implements Serializable
{

	/**
	 * class version identifier
	 */
	private static final long serialVersionUID = -4432392067916540007L;

	/**
	 * id of the root folder
	 */
	private String name;

	/**
	 * list containing the folders
	 */
	private ArrayList folders;

	/**
	 * FoldersList constructor which takes the name and list of folders
	 * 
	 * @param name id of the root folder
	 * @param folders list containing the folders
	 */
	public FoldersList(String name, ArrayList folders)
	{
		this.name = name;
		// The list is stored by reference, so the caller's changes to it are visible here.
		this.folders = folders;
	}

	/**
	 * Gets the id of the root folder
	 * @return the id
	 */
	public final String getRootFolderId() {
		return this.name;
	}

	/**
	 * Gets the list of folders
	 * @return the folders
	 */
	public final ArrayList getFolders() {
		return this.folders;
	}

	/**
	 * Searches the list of folders and returns the instance of the folder with the
	 * matching id
	 * 
	 * @param name id of folder to search for
	 * @return <code>FolderDetails</code> object of matching id, or <code>null</code> if none matches
	 */
	public final FolderDetails findFolder(String name)
	{
		for(int i = 0; i < this.folders.size(); i++)
		{
			// The first folder whose id matches wins; a null entry id throws
			// NullPointerException.
			if(((FolderDetails)this.folders.get(i)).getId().equals(name))
			{
				return (FolderDetails)this.folders.get(i);
			}
		}
		return null;
	}
	
	/**
	 * Commits the edits on all the folders
	 */
	public final void commitAll()
	{
		// Every element must be a FolderDetails or a ClassCastException is thrown.
		for(int i = 0; i < this.folders.size(); i++)
		{
			((FolderDetails)this.folders.get(i)).commitEdits();
		}
	}

}
