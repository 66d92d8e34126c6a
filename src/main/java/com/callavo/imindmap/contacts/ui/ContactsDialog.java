package com.callavo.imindmap.contacts.ui;

import android.app.Activity;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.callavo.imindmap.contacts.ContactsService;
import com.callavo.imindmap.contacts.data.Contact;
import com.callavo.imindmap.dialogs.FullScreenDialog;
import com.callavo.imindmap.resources.LayoutIds;
import com.callavo.imindmap.resources.ResourceIds;

import java.util.ArrayList;

/**
 * Displays a dialog listing contacts, invitations received
 * and invitations sent.
 * 
 */
public final class ContactsDialog extends FullScreenDialog
{
	/** The contact adapter */
	SectionedContactListAdapter contactAdapter;
	
	/** The profile edit dialog */
	EditProfileDialog selection = null;
	
	/** The text filter */
	private final EditText filterField;
	
	/** The filter {@link TextWatcher} */
	private TextWatcher filterWatcher = new FilterTextWatcher(this);
	
	/** The top menu enabled switch */
	private boolean topMenuEnabled = false;
	
	/** The handler */
	final Handler handler;
	
	/** The activity */
	Activity activity;
	
	/**
	 * Creates an instance of {@link ContactsDialog}.
	 * @param activity
	 * 		The {@link Activity}.
	 */
	public ContactsDialog(Activity activity, ArrayList contactList)
	{
		super(activity);
		
		this.activity = activity;
		// The Handler is created on the constructing thread, so posted runnables run there; worker
		// runnables rely on it.
		this.handler = new Handler();
		
		// Set up dialog
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCancelable(true);
		setCanceledOnTouchOutside(true);

		// The content view must be set before any findViewById call below, or those lookups find
		// nothing.
		setContentView(LayoutIds.contactsdialog);
		
		// Initialise text filter
		filterField = (EditText)findViewById(ResourceIds.editTextContactsFilter);
		// The watcher is removed again in dismiss(), so it stays attached only while the dialog is
		// open.
		filterField.addTextChangedListener(filterWatcher);
		
		// Set click listener on my profile button
		ImageButton myProfileButton = (ImageButton)findViewById(ResourceIds.buttonContactsMyProfile);
		myProfileButton.setOnClickListener(new MyProfileClickListener(this));
		
		// Set click listener on search button
		ImageButton searchButton = (ImageButton)findViewById(ResourceIds.buttonContactsSearch);
		searchButton.setOnClickListener(new SearchDialogClickListener(this));
		
		// Add padding between buttons
		if (topMenuEnabled)
		{
			TextView titleText = (TextView)findViewById(ResourceIds.textViewContactsTitle);
			titleText.setVisibility(View.GONE);
			LinearLayout topMenu = (LinearLayout)findViewById(ResourceIds.linearLayoutContactsTopMenu);
			topMenu.setGravity(Gravity.CENTER);
			
			LinearLayout mainMenuPadding = new LinearLayout(getContext());
			// A weight-2 spacer with zero width is inserted at child index 2 of the top menu,
			// which centers the buttons.
			TableLayout.LayoutParams params = new TableLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 2);
			mainMenuPadding.setLayoutParams(params);
			topMenu.addView(mainMenuPadding, 2);
		}
		
		// Initialise contacts list
		showContacts(contactList);
	}
	
	/**
	 * Returns the profile edit dialog.
	 * @return
	 * 		The {@link EditProfileDialog} object.
	 */
	public final EditProfileDialog getSelection()
	{
		return this.selection;
	}
	
	/**
	 * Show contacts.
	 * @param contactList
	 * 		The complete list of contacts from the cache.
	 */
	public final void showContacts(ArrayList contactList)
	{
		// Get lists of contacts, invitations sent and invitations received
		ContactsService service = new ContactsService(this.getContext());
		// The statuses used are 4 for sent invites, 3 for contacts and 2 for received invites.
		ArrayList<Contact> inviteSentList = ContactsService.filterContactsByType(contactList, 4);
		ArrayList<Contact> contactsList = ContactsService.filterContactsByType(contactList, 3);
		ArrayList<Contact> inviteReceivedList = ContactsService.filterContactsByType(contactList, 2);
		
		// The merged order is contacts, then sent, then received; the adapter's section header
		// positions depend on this order.
		contactList = new ArrayList<Contact>();
		contactList.addAll(contactsList);
		contactList.addAll(inviteSentList);
		contactList.addAll(inviteReceivedList);
			
		// Show contacts
		contactAdapter = new SectionedContactListAdapter(getContext(), LayoutIds.contactslistrow, contactList, inviteSentList.size(), inviteReceivedList.size());
		ListView listView = (ListView)findViewById(ResourceIds.listViewContactsList);
		listView.setTextFilterEnabled(true);
		listView.setAdapter(contactAdapter);
		// false opens detail dialogs from this list as read-only.
		listView.setOnItemClickListener(new ContactItemClickListener(getContext(), this, false));
		
		contactAdapter.notifyDataSetChanged();
	}
	
	@Override
	public final void dismiss()
	{
		// Detaches the filter so text changes after dismissal no longer reach the adapter.
		filterField.removeTextChangedListener(filterWatcher);
		super.dismiss();
	}
}
