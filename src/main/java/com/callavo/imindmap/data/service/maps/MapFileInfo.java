package com.callavo.imindmap.data.service.maps;

/**
 * A map file fetched from the sync service: where its .imx archive and its thumbnail were saved,
 * and the revision and checksums the service sent with it.
 */
public final class MapFileInfo {

	private String imxPath;
	private String thumbnailPath;
	private int revision;
	private String sha1;
	private String md5;

	/**
	 * Values are stored as given, with no check that the paths exist or that the checksums match
	 * the files.
	 */
	public MapFileInfo(String imxPath, String thumbnailPath, int revision, String sha1, String md5) {
		this.imxPath = imxPath;
		this.thumbnailPath = thumbnailPath;
		this.revision = revision;
		this.sha1 = sha1;
		this.md5 = md5;
	}

	/** The saved .imx archive's path. */
	public final String getArchivePath() {
		return imxPath;
	}

	/** The saved thumbnail's path. */
	public final String getThumbnailPath() {
		return thumbnailPath;
	}
}
