/*
 * On accept, starts a RefreshTask and then waits for it on a new thread through
 * BooleanResultRunnable, so the click handler does not block. The dialog field is package-private
 * so that runnable can reach it.
 */
package com.callavo.imindmap.contacts.ui;

import android.view.View;

import com.callavo.imindmap.contacts.tasks.RefreshTask;

final class TermsAcceptListener implements android.view.View.OnClickListener
{
	final TermsDialog dialog;

	TermsAcceptListener(final TermsDialog dialog)
	{
		this.dialog=dialog;
	}

	public void onClick(final View v)
	{
		final RefreshTask task = new RefreshTask(dialog.getContext());
		task.execute();

		final Thread worker = new Thread(new BooleanResultRunnable(this, task));
		worker.start();
	}
}
