package com.callavo.imindmap.news;

/**
 * Told when the news or upgrade dialog it was shown from closes.
 */
public interface NewsListener {

	void onDialogClosed();
}
