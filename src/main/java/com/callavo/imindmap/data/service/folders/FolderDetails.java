package com.callavo.imindmap.data.service.folders;

import com.callavo.imindmap.data.service.DeleteMode;

import java.io.Serializable;

/**
 * A folder's name and location
 */
public class FolderDetails implements Serializable
{

	/**
	 * class version identifier
	 */
	private static final long serialVersionUID = 3872902712586124215L;
	
	/**
	 * current name
	 */
	private String name;
	
	/**
	 * edited name
	 */
	private String editedName;
	
	/**
	 * saved name
	 */
	private String savedName;
	
	/**
	 * edited location
	 */
	private String editedLocation;
	
	/**
	 * saved location
	 */
	private String savedLocation;

	/**
	 * current status of the folder
	 */
	private DeleteMode status;
	
	/**
	 * represents whether a status has been set
	 */
	private boolean statusSet;

	/**
	 * FolderDetails constructor
	 * 
	 * @param name folder id
	 * @param editedName edited folder name
	 * @param savedName saved folder name
	 * @param editedLocation edited folder location
	 * @param savedLocation saved folder location
	 */
	public FolderDetails(String name, String editedName, String savedName,
			String editedLocation, String savedLocation)
	{
		this.name = name;
		this.editedName = editedName;
		this.editedLocation = editedLocation;
		this.savedName = savedName;
		this.savedLocation = savedLocation;
		this.statusSet = false;
		// ORPHAN is only a default; statusSet stays false so callers can tell it was never chosen
		// explicitly.
		this.status = DeleteMode.ORPHAN;
	}

	/**
	 * Gets the folder id
	 * @return the id
	 */
	public final String getId() {
		return this.name;
	}

	/**
	 * 
	 * @return edited folder name
	 */
	public final String getEditedName() {
		return this.editedName;
	}

	/**
	 * 
	 * @return edited folder location
	 */
	public final String getEditedLocation() {
		return this.editedLocation;
	}

	/**
	 * 
	 * @return saved folder name
	 */
	public final String getSavedName() {
		return this.savedName;
	}

	/**
	 * 
	 * @return saved folder location
	 */
	public final String getSavedLocation() {
		return this.savedLocation;
	}

	/**
	 * Compares the current values' strings to their saved values' strings and 
	 * returns their equality (or lack thereof)
	 * 
	 * @return <code>true</code> if the current and saved values are not equal
	 */
	public final boolean hasChanges()
	{
		// New folders report no changes even when edited values are present.
		if(this.isNew() == true)
			return false;
		else if(this.editedName.equals(this.savedName) == false || this.editedLocation.equals(this.savedLocation) == false)
			return true;
		else
			return false;
	}

	/**
	 * Returns whether the folder details are new
	 * 
	 * @return <code>true</code> if the saved details have not been set
	 */
	public final boolean isNew()
	{
		// A folder counts as new only when both saved values are null; one null alone is not new.
		if(this.savedName == null && this.savedLocation == null)
			return true;
		else
			return false;
	}

	/**
	 * Modifies the id
	 * 
	 * @param name id to replace the current id
	 */
	public final void setId(String name) {
		// Changes only the id, which findFolder matches on; the edited and saved names are
		// untouched.
		this.name = name;
	}

	/**
	 * Modifies the edited location
	 * 
	 * @param location location to replace the current edited location
	 */
	public final void setEditedLocation(String location) {
		this.editedLocation = location;
	}

	/**
	 * Modifies the edited name
	 * 
	 * @param name name to be replace the current edited name
	 */
	public final void setEditedName(String name) {
		this.editedName = name;
	}
	
	/**
	 * Returns whether the status has been set
	 * 
	 * @return <code>true</code>if the status has been set
	 */
	public final boolean isStatusSet() {
		return this.statusSet;
	}
	
	/**
	 * Gets the current status of the folder
	 * 
	 * @return status of folder
	 */
	public final DeleteMode getStatus() {
		return this.status;
	}
	
	/**
	 * Sets the status and sets the status flag to <code>true</code> signifying
	 * that the status has been set
	 * 
	 * @param status status to be set
	 */
	public final void setStatus(DeleteMode status)
	{
		// The flag is set even when the given status equals the current one.
		this.statusSet = true;
		this.status = status;
	}

	/**
	 * Updates the saved details to reflect the current details
	 */
	public final void commitEdits()
	{
		// After this, hasChanges returns false until the edited values change again, and isNew
		// becomes false when either edited value is non-null.
		this.savedName = this.editedName;
		this.savedLocation = this.editedLocation;
	}

}
