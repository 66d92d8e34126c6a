/*
 * Shows the terms screen: two texts that each carry a link, plus accept and decline buttons. Each
 * text is a formatted resource string whose inserted label is found and rewritten as an HTML
 * anchor. The first anchor points at the find-out-more address and the second at acceptUrl. The
 * termsListener and handler fields are package-private, so other classes in the package that hold
 * the dialog can use them.
 */
package com.callavo.imindmap.contacts.ui;

import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.callavo.imindmap.contacts.tasks.TaskCallback;
import com.callavo.imindmap.dialogs.FullScreenDialog;
import com.callavo.imindmap.resources.LayoutIds;
import com.callavo.imindmap.resources.ResourceIds;
import com.callavo.imindmap.resources.StringIds;

public final class TermsDialog extends FullScreenDialog
{
	/**
	 * A field initializer runs after super(context) returns, so getContext() is already valid
	 * here.
	 */
	private final String termsText = getContext().getResources().getString(StringIds.findOutMoreLink);
	private String acceptUrl;
	TaskCallback termsListener;
	Handler handler;

	public TermsDialog(final Context context, final String acceptUrl, final TaskCallback termsListener)
	{
		super(context);

		this.acceptUrl=acceptUrl;
		this.termsListener=termsListener;
			
		handler = new Handler();

		requestWindowFeature(Window.FEATURE_NO_TITLE);
			
		setCancelable(true);
		setCanceledOnTouchOutside(true);

		setContentView(LayoutIds.contactstermsandconditions);

		final TextView desc2 = (TextView) findViewById(ResourceIds.textViewTermsDescription2);
		final String data2 = getContext().getResources().getString(
			StringIds.com_callavo_i18n_mobile_goneSocialMessage2, getContext().getResources().getString(
			StringIds.com_callavo_i18n_mobile_findoutMore));
		final String target2 = getContext().getResources().getString(StringIds.com_callavo_i18n_mobile_findoutMore);
		// The label must occur in the formatted text, because if indexOf returns -1, substring(0,
		// -1) throws. For example, a 13-character label found at 4 gives end 17, so the text is
		// split into [0, 4), the anchor, and [17, length).
		final int start2 = data2.indexOf(target2);
		final int end2 = start2 + target2.length();

		desc2.setText(Html.fromHtml(data2.substring(0, start2) + " <a href = \"" + termsText + "\">" + target2 + "</a>"
			+ data2.substring(end2, data2.length())));
		// Without LinkMovementMethod, the anchors would show as links but would not respond to
		// taps.
		desc2.setMovementMethod(LinkMovementMethod.getInstance());

		final TextView desc3 = (TextView) findViewById(ResourceIds.textViewTermsAcceptNotice);
		final String data3 = getContext().getResources().getString(StringIds.com_callavo_i18n_mobile_byClickingYouAgree,
			getContext().getResources().getString(StringIds.com_callavo_i18n_mobile_contacts_termsandconditions_title));
		final String target3 = getContext().getResources().getString(
			StringIds.com_callavo_i18n_mobile_contacts_termsandconditions_title);
		final int start3 = data3.indexOf(target3);
		final int end3 = start3 + target3.length();

		desc3.setText(Html.fromHtml(data3.substring(0, start3) + " <a href = \"" + this.acceptUrl + "\">" + target3
			+ "</a>" + data3.substring(end3, data3.length())));
		desc3.setMovementMethod(LinkMovementMethod.getInstance());

		final Button accept = (Button) findViewById(ResourceIds.linearLayoutTermsAccept);
		final Button decline = (Button) findViewById(ResourceIds.buttonTermsDecline);
		
		accept.setOnClickListener(new TermsAcceptListener(this));
		decline.setOnClickListener(new TermsDeclineListener(this));		
	}
}
