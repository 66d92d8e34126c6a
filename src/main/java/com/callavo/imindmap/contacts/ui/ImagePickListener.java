/*
 * Opens a chooser for picking an image from external media storage. The reply arrives in the
 * activity's onActivityResult tagged with EditProfileDialog.requestCode, so that code is what
 * identifies it there.
 */
package com.callavo.imindmap.contacts.ui;

import android.content.Intent;
import android.view.View;

import com.callavo.imindmap.resources.StringIds;

final class ImagePickListener implements View.OnClickListener
{
	private EditProfileDialog owner;

	ImagePickListener(final EditProfileDialog owner)
	{
		this.owner=owner;
	}

	public void onClick(final View v)
	{
		final Intent in = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		owner.activity.startActivityForResult(Intent.createChooser(in, owner.activity.getResources().getString(StringIds.com_callavo_i18n_mobile_chooseImage)), EditProfileDialog.requestCode);
	}
}
