/*
 * Starts the purchase of a remote template pack from its preview dialog, then closes both that
 * preview and the templates dialog.
 */
package com.callavo.imindmap.dialogs;

import android.app.AlertDialog;
import android.view.View;

import com.callavo.imindmap.templates.remote.model.RemoteTemplate;

final class BuyTemplateClickListener implements View.OnClickListener {

	private TemplatesDialog owner;
	private RemoteTemplate pack;
	private AlertDialog dialog;
	
	BuyTemplateClickListener(final TemplatesDialog owner, final RemoteTemplate pack, final AlertDialog dialog) {
		super();
		this.owner = owner;
		this.pack = pack;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(final View v) {
		// Without a billing service the click does nothing, and both dialogs stay open.
		if (this.owner.billingService != null) {
			this.owner.billingService.purchase(this.pack.getProductId());
			// Both dialogs close only after the purchase request has been made.
			this.dialog.dismiss();
			this.owner.dismiss();
		}
	}
}
