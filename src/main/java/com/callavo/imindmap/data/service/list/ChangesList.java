package com.callavo.imindmap.data.service.list;

import java.io.Serializable;
import java.util.Date;

/**
 * A state indicator of a file describing whether changes have been made locally
 * and/or remotely
 */
public class ChangesList implements Serializable
{
	/**
	 * class version identifier
	 */
	private static final long serialVersionUID = -6280857032103538862L;

	/**
	 * identifier of a folder
	 */
	private String folderId;

	/**
	 * name of the file
	 */
	private String fileName;

	/**
	 * boolean value describing whether a change has been made locally
	 */
	private boolean localChange;

	/**
	 * boolean value describing whether a change has been made remotely
	 */
	private boolean remoteChange;
	
	/**
	 * modification date of file
	 */
	private Date changeDate;
	
	/**
	 * description of the file
	 */
	private String description;
	
	/**
	 * ChangeList constructor
	 * 
	 * @param folderId identifier of folder
	 * @param fileName name of the file
	 * @param description description of the file
	 */
	public ChangesList(String folderId, String fileName, String description)
	{
		this.folderId = folderId;
		this.fileName = fileName;
		this.description = description;
		this.localChange = false;
		this.remoteChange = false;
		// Starts unchanged with no date; the change flags can only be raised, never cleared.
		this.changeDate = null;
	}

	/**
	 * Gets the identifier of the folder
	 * 
	 * @return the folderId
	 */
	public final String getFolderId() {
		return this.folderId;
	}

	/**
	 * Gets the name of the file
	 * 
	 * @return the fileName
	 */
	public final String getFileName() {
		return this.fileName;
	}

	/**
	 * Sets the local change boolean flag to <code>true</code>
	 */
	public final void markLocalChange() {
		this.localChange = true;
	}

	/**
	 * Sets the remote change boolean flag to <code>true</code>
	 */
	public final void markRemoteChange() {
		this.remoteChange = true;
	}

	/**
	 * Returns the whether any changes have been made locally or remotely
	 * 
	 * @return local or remote change flag
	 */
	public final boolean hasChanges()
	{
		return this.localChange || this.remoteChange;
	}
	
	/**
	 * Sets the change date
	 * 
	 * @param date
	 */
	public final void setChangeDate(Date date) {
		this.changeDate = date;
	}
	
	/**
	 * Gets the date of the last change
	 * 
	 * @return date last changed
	 */
	public final Date getChangeDate()
	{
		return this.changeDate;
	}
	
	/**
	 * Overrides equals() to compare folder identifiers and file names
	 * 
	 * @return true if the same instance or if folder identifier and file name are equal
	 */
	@Override
	public boolean equals(Object o) {
		boolean bool = true;
		
		// Object.equals is identity, so the same instance is equal without comparing fields.
		if(!super.equals(o)){
			if (o instanceof ChangesList)
			{
			   ChangesList compareObj = (ChangesList) o;
			   // Throws NullPointerException if the other object's folderId or fileName is null.
			   if(compareObj.folderId.equals(this.folderId)==true && compareObj.fileName.equals(this.fileName)==true)
				   return true;
			}
			// Any object that is not an equal ChangesList falls through to false, including null.
			bool = false;
		}
		
		return bool;
	}
	
	/**
	 * Overrides hashCode() to be consistent with equals()
	 * 
	 * @return hash code based on folder identifier and file name
	 */
	@Override
	public int hashCode() {
		int result = (this.folderId == null) ? 0 : this.folderId.hashCode();
		result = 31 * result + ((this.fileName == null) ? 0 : this.fileName.hashCode());
		return result;
	}
}
