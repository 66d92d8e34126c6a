package com.callavo.imindmap.news;

import android.app.Activity;
import android.os.AsyncTask;

/**
 * Checks for news in the background and, if there is an edition, shows the dialog on the UI
 * thread.
 */
public final class NewsCheckTask extends AsyncTask {
	private Activity activity;
	NewsListener listener;
	@Override
	protected Object doInBackground(Object[] params) {
		// params = isButtonClick
		if (!(params.length == 1)) {
			return false;
		}

		NewsManager nm = new NewsManager(activity);
		String locale = "en_GB";
		
		if (activity.getResources().getConfiguration().locale.getCountry().equals("JP")) {
			locale = "ja";
		}
		
		// The single param says whether a button triggered the check.
		Boolean isButtonClick = (Boolean) params[0];
		// A button click forces a fetch; otherwise a fetch happens only when the stored version
		// differs or is missing.
		if (isButtonClick || nm.isNewsAvailable()) {

			NewsEdition ne = nm.fetchEdition(locale);

			// version 0 is NewsManager's placeholder for no edition, fetched or stored
			if (ne != null && ne.getVersion() != 0) {
				activity.runOnUiThread(new NewsDialogRunner(this, nm, ne));
				return true;
			}
		}

		return false;
	}

	public NewsCheckTask(final Activity activity, final NewsListener listener) {
		super();
		this.activity = activity;
		this.listener = listener;
	}
}
