/*
 * Opens the stored URL with an ACTION_VIEW intent started from the detail dialog's context.
 */
package com.callavo.imindmap.contacts.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class UriOpenClickListener implements View.OnClickListener
{
	private ContactDetailDialog dialog;
	private String url;
	
	UriOpenClickListener(ContactDetailDialog dialog, String url)
	{
		this.dialog = dialog;
		this.url = url;
	}
	
	@Override
	public final void onClick(View v)
	{
		// Start intent to open the URL
		try
		{
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(this.url));
			this.dialog.getContext().startActivity(intent);
		}
		catch (Exception e)
		{
			// If starting the intent fails, for example when no app can view the URL, the trace is
			// printed and the click has no other effect.
			e.printStackTrace();
		}
	}
}
