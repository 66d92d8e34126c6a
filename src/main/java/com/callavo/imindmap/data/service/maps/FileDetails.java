package com.callavo.imindmap.data.service.maps;

import com.callavo.imindmap.data.service.CloudApiClient;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

/**
 * Class describing a file's details such as name and location
 */
public class FileDetails implements Serializable
{
	/**
	 * class version identifier
	 */
	private static final long serialVersionUID = -8684406760333644271L;

	/**
	 * current version of the file
	 */
	private int version;
	
	/**
	 * saved version of the file
	 */
	private int savedVersion;
	
	/**
	 * saved file name
	 */
	private String savedName;
	
	/**
	 * saved file path
	 */
	private String savedPath;
		
	/**
	 * saved file revision
	 */
	private int savedRevision;

	/**
	 * current state of the file
	 */
	private int revision;

	/**
	 * string identifier
	 */
	private String id;
	
	/**
	 * id of the folder holding the file
	 */
	private String name;

	/**
	 * file name
	 */
	private String path;
	
	/**
	 * path of the file's local archive
	 */
	private String title;
	
	/**
	 * path of the file's thumbnail image
	 */
	private String draftTitle;
	
	/**
	 * size of the file
	 */
	private int size;
	
	/**
	 * date of last modification to the file
	 */
	private Date modifiedDate;
	
	/**
	 * date of last sync of the file
	 */
	private Date syncedDate;
	
	/**
	 * open state of the file
	 */
	private int openState;

	/**
	 * FileDetails constructor
	 * 
	 * @param id string identifier of file
	 * @param name id of the folder holding the file
	 * @param path file name
	 * @param revision file state
	 * @param version file version
	 * @param savedVersion saved file version
	 * @param size file size
	 * @param modifiedDate date of last modification
	 * @param syncedDate date of last sync
	 */
	public FileDetails(String id, String name, String path, int revision,
			int version, int savedVersion, int size, Date modifiedDate,
			Date syncedDate)
	{
		this.id = id;
		this.name = name;
		this.path = path;
		this.revision = revision;
		this.version = version;
		this.savedVersion = savedVersion;
		
		// The saved name, path and revision start equal to the current ones, so a fresh object is
		// not modified by those fields.
		this.savedName = this.name;
		this.savedPath = this.path;
		this.savedRevision = this.revision;
		
		this.size = size;		
		this.modifiedDate = modifiedDate;
		this.syncedDate = syncedDate;
		// Always 0 at construction; any other meaning of the value is set through setOpenState.
		this.openState = 0;
	}

	/**
	 * Gets the file identifier
	 * 
	 * @return the id
	 */
	public final String getId() {
		return this.id;
	}

	/**
	 * Gets the id of the folder holding the file
	 * 
	 * @return the folder id
	 */
	public final String getFolderId() {
		return this.name;
	}

	/**
	 * Gets the file name
	 * 
	 * @return the file name
	 */
	public final String getFileName() {
		return this.path;
	}

	/**
	 * Gets the file state
	 * 
	 * @return the state
	 */
	public final int getState() {
		return this.revision;
	}

	/**
	 * Gets the file version
	 * 
	 * @return the version
	 */
	public final int getVersion() {
		return this.version;
	}	

	/**
	 * Gets the current saved file version
	 * 
	 * @return current saved version
	 */
	public final int getSavedVersion() {
		return this.savedVersion;
	}
	
	/**
	 * Gets the saved file state
	 * 
	 * @return current saved state
	 */
	public final int getSavedState() {
		return this.savedRevision;
	}
	
	/**
	 * Gets the date of last file sync
	 * 
	 * @return date of file's last sync
	 */
	public final Date getSyncedDate() {
		return this.syncedDate;
	}
	
	/**
	 * Sets the path of the file's local archive
	 * 
	 * @param title archive path to replace the current one
	 */
	public final void setArchivePath(String title) {
		this.title = title;
	}
	
	/**
	 * Sets the file identifier
	 * 
	 * @param id file identifier to replace the current identifier
	 */
	public final void setId(String id) {
		this.id = id;
	}
	
	/**
	 * Sets the id of the folder holding the file
	 * 
	 * @param name folder id to replace the current one
	 */
	public final void setFolderId(String name) {
		this.name = name;
	}
	
	/**
	 * Sets the file name
	 * 
	 * @param path file name to replace the current one
	 */
	public final void setFileName(String path) {
		this.path = path;
	}
	
	/**
	 * Gets the path of the file's local archive
	 * 
	 * @return archive path
	 */
	public final String getArchivePath() {
		return this.title;
	}
	
	/**
	 * Sets the path of the file's thumbnail image
	 * 
	 * @param title thumbnail path to replace the current one
	 */
	public final void setThumbnailPath(String title) {
		this.draftTitle = title;
	}
	
	/**
	 * Gets the path of the file's thumbnail image
	 * 
	 * @return thumbnail path
	 */
	public final String getThumbnailPath() {
		return this.draftTitle;
	}
		
	/**
	 * Gets the file's size
	 * 
	 * @return file size
	 */
	public final int getSize() {
		return this.size;
	}
		
	/**
	 * Sets the file state to the given value
	 * 
	 * @param revision new state value
	 */
	public final void setState(int revision) {
		this.revision = revision;
	}

	/**
	 * Increments the file version number if it equals the saved version
	 */
	public final void bumpVersion() {
		// Increments at most once between saves: after the first bump the version no longer equals
		// savedVersion.
		if(this.version == savedVersion) {
			++this.version;
		}
	}
	
	/**
	 * Returns the date of the last modification
	 * 
	 * @return last modification date
	 */
	public final Date getModifiedDate() {
		return this.modifiedDate;
	}
	
	/**
	 * Sets the modified date to given date
	 * 
	 * @param date new modification date
	 */
	public final void setModifiedDate(Date date) {
		this.modifiedDate = date;
	}
	
	/**
	 * Gets the current open state
	 * 
	 * @return current open state
	 */
	public final int getOpenState() {
		return this.openState;
	}
	
	/**
	 * Sets the open state to given value
	 * 
	 * @param state open state
	 */
	public final void setOpenState(int state) {
		this.openState = state;
	}
	
	/**
	 * Compare the current values to saved values
	 * 
	 * @return <code>true</code> if changes have been made
	 */
	public final boolean isModified()
	{
		boolean pathChanged = !(this.path.equals(this.savedPath));
		boolean nameChanged = !(this.name.equals(this.savedName));
		// Compares current against saved values; a null path or name throws NullPointerException.
		boolean revisionChanged = !(this.revision == this.savedRevision);
		
		
		if(pathChanged == true || nameChanged == true || revisionChanged == true) {
			return true;
		}
		else if(this.version != this.savedVersion)
		{
			// A version-only difference on a new file (savedVersion 0) does not count as modified.
			if(this.isNew() == true) {
				return false;
			}
			else {
				return true;
			}

		}
		else {
			return false;
		}

	}

	/**
	 * Checks if the file is new based on its saved version value
	 * 
	 * @return <code>true</code> if no saved version
	 */
	public final boolean isNew() {
		// Uses savedVersion 0 as the "never saved" marker, so a saved version of 0 is always
		// treated as new.
		if(this.savedVersion == 0)
			return true;

		return false;
	}

	/**
	 * Marks saved values are set to reflect the current file details
	 */
	public final void markSaved()
	{
		this.savedVersion = this.version;
		this.savedName = this.name;
		this.savedPath = this.path;
		this.savedRevision = this.revision;
	}

	/**
	 * Compares the list of current files with the saved files list and determines
	 * which files are modified and unsynced
	 * 
	 * @param savedList list of saved files
	 * @param currentList list of current files
	 * @return {@link FileDiff} containing the list of modified and unsynced files
	 */
	public static FileDiff computeDiff(ArrayList savedList, ArrayList currentList)
	{
		ArrayList unsynced = new ArrayList();
		ArrayList modified = new ArrayList();

		for(int i = 0; i < currentList.size(); i++)
		{
			boolean isFound = false;
			FileDetails current = (FileDetails)currentList.get(i);

			for(int s = 0; s < savedList.size(); s++)
			{
				FileDetails saved = (FileDetails)savedList.get(s);

				// Files are matched by id; the saved entry's saved fields are compared, not its
				// current fields.
				if(current.id.equals(saved.id) == true)
				{
					// Unlike isModified, a version difference counts here even if the saved entry
					// is new.
					if((current.version != saved.savedVersion) ||
							(current.path.equals(saved.savedPath) == false) ||
							(current.name.equals(saved.savedName) == false) ||
							(current.revision != saved.savedRevision)
					) {
						modified.add(current);
					}

					isFound = true;
					break;
				}
			}

			// Current files with no saved counterpart are reported only when their revision equals
			// CloudApiClient.activeState; others appear in neither list.
			if(isFound == false)
			{
				if(current.revision == CloudApiClient.activeState)
					unsynced.add(current);
			}
		}

		return new FileDiff(unsynced, modified);
	}

}
