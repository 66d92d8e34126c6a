package com.callavo.imindmap.contacts.tasks;

import com.callavo.imindmap.contacts.ui.ShareWithContactsDialog;

import java.util.ArrayList;

/**
 * Builds and shows the share dialog from two result lists. It reads the context and query of the
 * owning task, so it must run on the UI thread.
 */
final class ShowResultsRunnable implements Runnable {
	
	/**
	 * The owning share profile task
	 */
	private ShareProfileTask owner;
	
	/**
	 * The first set of results 
	 */
	private ArrayList firstList;

	/**
	 * The second set of results
	 */
	private ArrayList secondList;
	
	/**
	 * Create a new show results runnable
	 * @param profileTask
	 * @param firstListResult
	 * @param secondListResult
	 */
	ShowResultsRunnable(ShareProfileTask profileTask, ArrayList firstListResult, ArrayList secondListResult) {
		this.owner = profileTask;
		this.firstList = firstListResult;
		this.secondList = secondListResult;
	}

	/**
	 * Show the result dialog for the task
	 */
	@Override
	public final void run() {
		
		// The first list holds the contacts and the second holds the shares, in the order the
		// owning task passes them.
		ShareWithContactsDialog dialog = new ShareWithContactsDialog(owner.context, firstList, secondList, owner.query);
		dialog.show();
		
	}

}
