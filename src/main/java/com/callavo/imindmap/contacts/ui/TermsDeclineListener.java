/*
 * Declining only dismisses the terms dialog, and starts no task.
 */
package com.callavo.imindmap.contacts.ui;

import android.view.View;

final class TermsDeclineListener implements android.view.View.OnClickListener
{
	private TermsDialog dialog;

	TermsDeclineListener(final TermsDialog dialog)
	{
		this.dialog=dialog;
	}

	public void onClick(final View v)
	{
		dialog.dismiss();
	}
}
