package com.callavo.imindmap.contacts.ui;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.callavo.imindmap.contacts.data.Contact;
import com.callavo.imindmap.resources.LayoutIds;
import com.callavo.imindmap.resources.ResourceIds;
import com.callavo.imindmap.resources.StringIds;

import java.util.List;

/**
 * The adapter used for viewing contacts.<br/>
 * Modified for use with invitation entries.
 * 
 */
public class SectionedContactListAdapter extends ArrayAdapter
{
	/** The number of entries with status 4 (contacts section) */
	private int sentCount;
	
	/** The number of entries with status 2 (invitations sent by you section) */
	private int receivedCount;
	
	/** The handler */
	Handler handler;
	
	/**
	 * Creates an instance of {@link SectionedContactListAdapter} with the following parameters.
	 * @param context
	 * 		The {@link Context}.
	 * @param textViewResourceId
	 * 		The resource contact list row.
	 * @param objects
	 * 		The {@link List} of contacts.
	 * @param sentCount
	 * 		The number of entries with status 4.
	 * @param receivedCount
	 * 		The number of entries with status 2.
	 */
	public SectionedContactListAdapter(Context context, int textViewResourceId, List objects, int sentCount, int receivedCount)
	{
		// The counts must describe objects in row order, contacts then status 4 then status 2;
		// they are used as given until notifyDataSetChanged recounts.
		super(context, textViewResourceId, objects);
		
		this.sentCount = sentCount;
		this.receivedCount = receivedCount;
		// The Handler belongs to the constructing thread, normally the UI thread; picture loads
		// can post back to it.
		this.handler = new Handler();
	}
	
	@Override
	public void notifyDataSetChanged()
	{
		// The base class is notified first, then the counts are rebuilt from the current items,
		// which may now be a filtered subset.
		super.notifyDataSetChanged();
		
		// Recount the section sizes
		int sentCount = 0;
		int receivedCount = 0;
		
		// The loop counts status 4 as sent and status 2 as received; any other status counts
		// toward neither section.
		for (int i = 0; i < this.getCount(); i++)
		{
			if (((Contact)this.getItem(i)).getStatus() == 4)
			{
				sentCount = sentCount + 1;
			}
			else if (((Contact)this.getItem(i)).getStatus() == 2)
			{
				receivedCount = receivedCount + 1;
			}
		}
		
		this.sentCount = sentCount;
		this.receivedCount = receivedCount;
	}
	
	@Override
	public View getView(int position, View view, ViewGroup parent)
	{
		// Inflate a new view
		View row = view;
		// Recycled rows are reused, so every field below must be set on every call, or old values
		// would show.
		if (row == null)
		{
			LayoutInflater inflater = (LayoutInflater)super.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflated with no parent, so layout parameters on the row's root in the XML are
			// ignored.
			row = inflater.inflate(LayoutIds.contactslistrow, null);
		}
		
		Contact contact = (Contact)this.getItem(position);
		
		// Set up the name text
		TextView nameText = (TextView)row.findViewById(ResourceIds.textViewContactName);
		nameText.setText(contact.toString());
		
		// Set up the company text
		TextView companyText = (TextView)row.findViewById(ResourceIds.textViewContactCompanyName);
		if (contact.getCompanyName() != null)
		{
			companyText.setText(contact.getCompanyName());
		}
		else
		{
			// Clear text left over from a recycled row
			companyText.setText("");
		}
		
		// Show the contact picture
		ImageView picture = (ImageView)row.findViewById(ResourceIds.imageViewContactPicture);
		// Each call starts a new thread, including rows that are recycled while scrolling.
		loadPicture(picture, contact);
		
		// Set up the section headers
		TextView sectionText = (TextView)row.findViewById(ResourceIds.TextViewSectionLabel);
		
		// Assumes the list order contacts, then status 4, then status 2. With 10 items, 3 sent and
		// 2 received, sentIndex is 5 and receivedIndex is 8.
		int sentIndex = this.getCount() - (this.sentCount + this.receivedCount);
		int receivedIndex = sentIndex + this.sentCount;
		
		// This is true when at least one item lies before the status 4 block.
		boolean contactsLabel = this.getCount() > (this.sentCount + this.receivedCount) ? true : false;
		// Decides position 0 when nothing comes before the status 4 block: a non-empty status 4
		// block gets the contacts label, otherwise the row starts the status 2 block.
		boolean invitationsLabel = this.sentCount > 0 ? true : false;
		
		// These defaults leave the label hidden on every row that starts no section.
		int type = 0;
		boolean displayed = false;
		
		// First check for first row
		if (position == 0)
		{
			if (contactsLabel)
			{
				// Display invitations received label
				type = 0;
				displayed = true;
			}
			else if (invitationsLabel)
			{
				// Display contacts label
				type = 1;
				displayed = true;
			}
			else
			{
				// Display invitations sent label
				type = 2;
				displayed = true;
			}
		}
		else
		{
			// Check for label position; with no contacts both indexes are equal and the sent label
			// is the one to show
			if (position == sentIndex && this.sentCount > 0)
			{
				// Display contacts label
				type = 1;
				displayed = true;
			}
			else if (position == receivedIndex)
			{
				// Display invitations sent label
				type = 2;
				// With no status 2 entries receivedIndex equals getCount(), which no row has, so
				// the sent-by-you label is not shown here.
				displayed = true;
			}
		}

		// Set section label
		setSectionLabel(sectionText, displayed, type);
		
		return row;
	}
	
	/**
	 * Loads the contact picture into the {@link ImageView} on a background thread.
	 * @param pictureView
	 * 		The {@link ImageView} object.
	 * @param contact
	 * 		The {@link Contact} object.
	 */
	protected final void loadPicture(ImageView pictureView, Contact contact)
	{
		new Thread(new ContactPictureRunnable(this, contact, pictureView)).start();
	}
	
	/**
	 * Set up the section label.
	 * @param sectionText
	 * 		The label.
	 * @param show
	 * 		{@code true} to display the label, {@code false} otherwise.
	 * @param type
	 *      0 - Invites received
	 * 		1 - Contacts
	 * 		2 - Invites sent
	 */
	private void setSectionLabel(TextView sectionText, boolean show, int type)
	{
		// A hidden label uses GONE so the row takes no space for it.
		if (show)
		{
			// Set label text
			if (type == 0)
			{
				sectionText.setText(getContext().getResources().getString(StringIds.com_callavo_i18n_mobile_invitationsSentToYou));
			}
			else if (type == 1)
			{
				sectionText.setText(getContext().getResources().getString(StringIds.com_callavo_i18n_mobile_contacts));
			}
			else if (type == 2)
			{
				sectionText.setText(getContext().getResources().getString(StringIds.com_callavo_i18n_mobile_contacts_invitations_sentbyyou));
			}
			
			// Visibility is set on both paths because a recycled row may still be GONE; a type
			// outside 0 to 2 shows whatever text the row last had.
			sectionText.setVisibility(View.VISIBLE);
		}
		else
		{
			sectionText.setVisibility(View.GONE);
		}
	}
}
