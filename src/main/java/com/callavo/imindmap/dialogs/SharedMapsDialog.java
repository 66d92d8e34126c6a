/*
 * Full-screen dialog that lists shared maps. It fills a list from the given maps through a
 * PrivateShareAdapter, wires up row taps and the sync button, and registers itself with
 * DataManager for share-list updates. Each update is posted to the UI thread as an
 * AdapterRefreshTask, so the adapter is only touched there. The registration lasts until dismiss
 * is called.
 */
package com.callavo.imindmap.dialogs;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.callavo.imindmap.contacts.ContactsService;
import com.callavo.imindmap.data.model.DataManager;
import com.callavo.imindmap.privateshare.ShareListCallback;
import com.callavo.imindmap.resources.LayoutIds;
import com.callavo.imindmap.resources.ResourceIds;

import java.util.ArrayList;

public final class SharedMapsDialog extends FullScreenDialog implements ShareListCallback {
	
	private final ArrayList sharedMaps;
	PrivateShareAdapter mListAdapter;
	ContactsService contacts;

	Activity activity;

	public SharedMapsDialog(final Activity activity, final ArrayList sharedMaps) {
		super(activity);
		this.activity = activity;
		this.contacts = new ContactsService(this.activity);
		this.sharedMaps = sharedMaps;
		
		// This must be requested before setContentView, because Android rejects window features
		// once content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setCancelable(true);
		this.setCanceledOnTouchOutside(true);
		
	    LinearLayout newTasks = (LinearLayout)((LayoutInflater)activity.getSystemService
	    	      (Context.LAYOUT_INFLATER_SERVICE)).inflate(LayoutIds.sharedmapsdialog, null);

		mListAdapter = new PrivateShareAdapter(this, activity, LayoutIds.sharedmaprow, sharedMaps);
		ListView listView = (ListView)newTasks.findViewById(ResourceIds.sharedMapsListView);
		listView.setAdapter(mListAdapter);
		listView.setOnItemClickListener(new PrivateShareItemClickListener(this));
		// setContentView must come before the findViewById on the dialog below, which looks up the
		// sync button inside this content.
		this.setContentView(newTasks);
		
		((ImageButton) this.findViewById(ResourceIds.buttonSharedMapsSync)).setOnClickListener(new ShareButtonListener(this));
		
		// Registering last means updates only arrive once the adapter and list exist.
		DataManager.getInstance(this.getContext()).addShareListener(this);
	}
	
	@Override
	public void dismiss(){
		// Unregistering before closing stops DataManager calling back into a closed dialog and
		// keeping it referenced.
		DataManager.getInstance(this.getContext()).removeShareListener(this);
		super.dismiss();
	}

	@Override
	public synchronized void onListLoaded(final ArrayList newList) {
		// The new list is handed to an AdapterRefreshTask run on the activity's UI thread, not
		// applied here.
		this.activity.runOnUiThread(new AdapterRefreshTask(this, newList));
	}

}
