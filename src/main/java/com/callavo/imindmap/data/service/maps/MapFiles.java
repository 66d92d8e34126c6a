package com.callavo.imindmap.data.service.maps;

import java.io.File;

/**
 * Mind map files which includes the main map file as well as the image and backup files
 */
public final class MapFiles
{

	/**
	 * file containing mind map data
	 */
	private File mapFile;
	
	/**
	 * image file of the mind map
	 */
	private File imageFile;
	
	/**
	 * mind map backup file
	 */
	private File backupFile;

	/**
	 * MapFiles constructor
	 * 
	 * @param mapFile file containing mind map data
	 * @param imageFile image file of the mind map
	 * @param backupFile mind map backup file
	 */
	public MapFiles(File mapFile, File imageFile, File backupFile)
	{
		// Any of the three files may be null; the constructor does not check them.
		this.mapFile = mapFile;
		this.imageFile = imageFile;
		this.backupFile = backupFile;
	}

	/**
	 * Gets the mind map file
	 * 
	 * @return the mapFile
	 */
	public final File getMapFile() {
		return this.mapFile;
	}

	/**
	 * Gets the image file
	 * 
	 * @return image file
	 */
	public final File getImageFile() {
		return this.imageFile;
	}

	/**
	 * Gets the backup file
	 * 
	 * @return the backupFile
	 */
	public final File getBackupFile() {
		return this.backupFile;
	}

}
