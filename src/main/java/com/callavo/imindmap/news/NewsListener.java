package com.callavo.imindmap.news;

/**
 * Handles the app links on the news page and the closing of the upgrade dialog.
 */
public interface NewsListener {

	/**
	 * One callback per app link on the news page; onDialogClosed follows the upgrade dialog
	 * instead.
	 */
	void onTemplatesOpen();

	void onHelpOpen();

	void onFreedomSettings();

	void onCloudSettings();

	void onFeedback();

	void onDialogClosed();
}
