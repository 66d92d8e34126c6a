/*
 * Opens the tapped link with an ACTION_VIEW intent, which lets the system choose the viewer.
 */
package com.callavo.imindmap.dialogs;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.callavo.imindmap.model.property.Hyperlink;

final class OpenLinkClickListener implements AdapterView.OnItemClickListener {

	private SizedDialog owner;
	private Context context;
	
	OpenLinkClickListener(final SizedDialog owner, final Context context) {
		this.owner = owner;
		this.context = context;
	}

	@Override
	public final void onItemClick(final AdapterView<?> parent, final View view, final int index, final long id) {
		// The row index must match the link's position in owner.links.
		String url = ((Hyperlink)this.owner.links.get(index)).getLink();
		if (!url.startsWith("http://") && !url.startsWith("https://"))
		    url = "http://" + url;
		
		this.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));			
	}
}
