/*
 * Opens EditProfileDialog.privacyUrl in whatever app views links, started from the owning dialog's
 * activity.
 */
package com.callavo.imindmap.contacts.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the privacy policy (EditProfileDialog.privacyUrl) from the profile editor.
 */
final class PrivacyLinkListener implements View.OnClickListener
{
	private EditProfileDialog owner;

	PrivacyLinkListener(EditProfileDialog owner)
	{
		this.owner = owner;
	}

	@Override
	public final void onClick(View v)
	{
		// A failure, such as no app being able to open the link, is only printed.
		try
		{
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(EditProfileDialog.privacyUrl));
			this.owner.activity.startActivity(intent);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
