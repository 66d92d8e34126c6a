package com.callavo.imindmap.news;

import java.io.Serializable;

/**
 * One edition of the news page: its locale, its version and the page's location under the news
 * folder. NewsManager keeps the last one fetched on disk.
 */
public final class NewsEdition implements Serializable {

	/**
	 * Editions already written to disk can only be read back while this stays the same.
	 */
	private static final long serialVersionUID = 1L;
	private String locale;
	private int version;
	private String location;

	public NewsEdition(String locale, int version, String location) {
		this.locale = locale;
		this.version = version;
		this.location = location;
	}

	public String getLocale() {
		return locale;
	}

	public int getVersion() {
		return version;
	}

	public String getLocation() {
		return location;
	}
}
