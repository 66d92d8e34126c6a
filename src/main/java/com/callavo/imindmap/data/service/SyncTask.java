/*
 * Runs one whole sync in the background while a progress dialog is shown, then reports the
 * outcome. doInBackground calls runSync, which turns offline and service errors into negative
 * codes and otherwise returns DataManager.sync's result, with this task passed as its
 * DataListener. For files changed on both sides, onItemsChanged posts one ConflictDialog per file
 * to the UI thread and blocks the worker until onFileSelected has added as many entries.
 * onPostExecute dismisses the dialog and picks a toast or dialog from the result code.
 */
package com.callavo.imindmap.data.service;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.callavo.imindmap.data.model.DataListener;
import com.callavo.imindmap.data.model.DataManager;
import com.callavo.imindmap.data.model.FileEntry;
import com.callavo.imindmap.data.service.errors.ServiceException;
import com.callavo.imindmap.data.service.errors.ServiceFaultException;
import com.callavo.imindmap.data.service.maps.FileDetails;
import com.callavo.imindmap.dialogs.FileSelectionListener;
import com.callavo.imindmap.dialogs.ProgressDialogFactory;
import com.callavo.imindmap.dialogs.SyncCountdownDialog;
import com.callavo.imindmap.network2.NetworkChecker;
import com.callavo.imindmap.resources.StringIds;

import java.util.ArrayList;

public final class SyncTask extends AsyncTask<Void, Integer, Integer> implements FileSelectionListener, DataListener {
	Activity activity;
	ProgressDialog progressDialog;

	int changeCount = 0;
	int errorCount = 0;
	/**
	 * Holds the entries chosen in conflict dialogs; onFileSelected adds to it while onItemsChanged
	 * polls its size from the worker.
	 */
	private ArrayList<FileEntry> list;

	public SyncTask(Activity activity) {
		this.activity = activity;
		this.list = new ArrayList<FileEntry>();
		this.progressDialog = ProgressDialogFactory.createProgressDialog(this.activity, 0, this.activity.getResources().getString(StringIds.com_callavo_i18n_mobile_sync_checkingChanges));
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		this.progressDialog.show();
	}

	/**
	 * Result codes: -1 other service error, -2 offline, -3 service fault, 0 up to date,
	 * otherwise the number of changes.
	 */
	private Integer runSync() {
		Integer result = this.changeCount;
		// Both singletons are given the activity before their static methods are used.
		NetworkChecker.getInstance(this.activity);
		if (NetworkChecker.isOnline()) {
			try {
				DataManager.getInstance(this.activity);
				result = DataManager.sync(this);
			} catch (ServiceException e) {
				e.printStackTrace();
				// A service fault gives -3, shown later as an unsupported-protocol toast; any
				// other ServiceException gives -1.
				if (e instanceof ServiceFaultException) {
					result = -3;
				} else if (e.isRetryable()) {
					result = -1;
				} else {
					result = -1;
				}
			}
		} else {
			// This runs in doInBackground, so the alert is posted to the UI thread; -2 then makes
			// onPostExecute add nothing.
			this.activity.runOnUiThread(new ConnectionErrorRunnable(this));
			result = -2;
		}
		return result;
	}

	@Override
	protected final Integer doInBackground(Void... params) {
		return runSync();
	}

	@Override
	public final void onProgress(int progressTotal) {
		// Only a positive total is forwarded; for example, 3 changes post a SyncProgressTask
		// carrying 3.
		if (progressTotal > 0) {
			this.activity.runOnUiThread(new SyncProgressTask(this, progressTotal));
		}
	}

	@Override
	public final void onChanged() {
		// Advances the bar by one for each processed file.
		this.progressDialog.setProgress(this.progressDialog.getProgress() + 1);
	}

	@Override
	public final ArrayList onItemsChanged(ArrayList details) {
		// A fresh list per batch, so the size check below counts only this batch's choices.
		this.list = new ArrayList<FileEntry>();
		for (int index = 0; index < details.size(); index++) {
			this.activity.runOnUiThread(new ConflictDialogRunnable(this, (FileDetails) details.get(index)));
		}

		// Waits in steps of 500 ms until there is one entry per posted dialog; for example, 2
		// conflicts wait for 2 selections. An interrupt restores the flag and returns whatever was
		// chosen so far.
		for (; list.size() < details.size(); ) {
			try {
				Thread.sleep(500L);
			} catch (InterruptedException e) {
				e.printStackTrace();
				Thread.currentThread().interrupt();
				break;
			}
		}

		return this.list;
	}

	@Override
	public final void onFileSelected(FileDetails details, boolean shared) {
		this.list.add(new FileEntry(details, shared));
	}

	@Override
	protected final void onPostExecute(Integer result) {
		super.onPostExecute(result);
		progressDialog.dismiss();
		if (result == 0) {
			Toast.makeText(activity, activity.getResources().getText(StringIds.com_callavo_i18n_mobile_sync_result_upToDate), Toast.LENGTH_SHORT).show();
		} else if (result == -1) {
			Toast.makeText(activity, activity.getResources().getText(StringIds.com_callavo_i18n_mobile_sync_result_cannotComplete), Toast.LENGTH_LONG).show();
		} else if (result == -3) {
			Toast.makeText(activity, activity.getResources().getText(StringIds.com_callavo_i18n_mobile_service_unsupportedprotocol), Toast.LENGTH_LONG).show();
		} else if (result.intValue() == -4) {
			// A result of -4 opens a SyncCountdownDialog instead of a toast.
			new SyncCountdownDialog(activity).show();
		} else if (result == -2) {
			// No Internet connection available.
		} else {
			// Any other value is the number of synced maps; for example, 5 is formatted into the
			// syncedMaps string as "5".
			Toast.makeText(activity, activity.getResources().getString(StringIds.com_callavo_i18n_mobile_sync_result_syncedMaps, result.toString()), Toast.LENGTH_SHORT).show();
		}
	}
}
