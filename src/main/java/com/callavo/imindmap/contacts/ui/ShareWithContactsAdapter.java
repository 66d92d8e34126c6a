package com.callavo.imindmap.contacts.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.callavo.imindmap.contacts.data.Contact;
import com.callavo.imindmap.privateshare.data.ShareEntry;
import com.callavo.imindmap.resources.LayoutIds;
import com.callavo.imindmap.resources.ResourceIds;

import java.util.List;

/**
 * Connects data from the contact list with the views to show the contents
 * of the rows.
 */
public final class ShareWithContactsAdapter extends SectionedContactListAdapter
{
    /**
     * Lets the row listeners update the share list.
     */
    static void updateShare(ShareWithContactsAdapter adapter, ShareEntry entry, boolean shared)
    {
        adapter.toggleShare(entry, shared);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        //get parent layout
        View row = convertView;
        
        //if the convert view is null, then we need to inflate
        if(row == null)
        {
            LayoutInflater inflater;
            // A new row is inflated only when no recycled view is offered; otherwise every field
            // below is reset.
            inflater = (LayoutInflater)super.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(LayoutIds.sharewithcontactrow, null);
        }

        //get the toggle buttons
        ToggleButton shareButton = (ToggleButton)row.findViewById(ResourceIds.toggleButtonShared);
        ToggleButton readWriteButton = (ToggleButton)row.findViewById(ResourceIds.toggleButtonReadOrWrite);

        //set the contents of the row to match the item in our data
        Contact em = (Contact)getItem(position);
        TextView contactField = (TextView)row.findViewById(ResourceIds.textViewContactName);
        contactField.setText((em.toString()));
                
        //set up the company
        //there might not be a company
        TextView contactCompany = (TextView)row.findViewById(ResourceIds.textViewContactCompanyName);
        if(em.getCompanyName()!=null)
        {
            contactCompany.setText(em.getCompanyName());
        }
        else
        {
            // The company text is cleared explicitly so a recycled row never shows the previous
            // contact's company.
            contactCompany.setText("");
        }
        
        //set up the image
        ImageView contactImage = (ImageView)row.findViewById(ResourceIds.imageViewContactPicture);
        loadPicture(contactImage, em);
        
        //clear the listener for the toggle button
        shareButton.setOnCheckedChangeListener(null);

        //also for the read write button - since this is being recycled
        readWriteButton.setOnCheckedChangeListener(null);
        
        //check whether this contact is shared
        boolean shared = false;
        boolean writeable = false;
        // Only the first share whose sharedWith equals the contact key counts; later duplicates
        // are ignored.
        for(int i=0; i<shares.size(); i++)
        {
            ShareEntry sh = (ShareEntry)shares.get(i);
            
            //if shared, then also check whether writeable
            if(sh.getSharedWith().equals(em.getUserId()))
            {
                shared = true;
                //privilege levels 2 and 4 allow writing
                if(sh.getPrivilege()==2 || sh.getPrivilege()==4)
                {
                    writeable = true;
                }
                break;
            }
        }

        //now check the state of the main button
        shareButton.setChecked(shared);

        //and set the listener again
        //this needs to be set AFTER setting the state of the main button
        shareButton.setOnCheckedChangeListener(new ShareCheckListener(this, readWriteButton, writeable, em));
        
        //and set the state of the rw button
        readWriteButton.setChecked(writeable);
        
        //show or hide the rw button as appropriate
        if(shared)
        {
            readWriteButton.setVisibility(View.VISIBLE);
        }
        else
        {
            // GONE rather than INVISIBLE, so unshared rows take no space for the button.
            readWriteButton.setVisibility(View.GONE);
        }
        
        //and set the listener again
        //this needs to be set AFTER setting the state of the main button
        readWriteButton.setOnCheckedChangeListener(new ShareToggleListener(this, em));
        
        return row;
    }
    
    /**
     * Get the list of shares.
     */
    public final List getShares()
    {
        // The live list is returned, so callers see and change the same entries the adapter edits.
        return shares;
    }
    
    /**
     * Update the share entry for the given contact, depending on the state.
     * @param entry
     * @param shared
     */
    private synchronized void toggleShare(ShareEntry entry, boolean shared)
    {
        //look for an existing entry matching this contact
        int position = -1;
        // Entries are matched by sharedWith, so at most one entry per contact is acted on.
        for(int i=0; i<shares.size(); i++)
        {
            ShareEntry sh = (ShareEntry)shares.get(i);
            if(sh.getSharedWith().equals(entry.getSharedWith()))
            {
                position = i;
                break;
            }
        }
        
        //if not found, add a new one
        if(position<0)
        {
            // With no existing entry the given one is added whatever the shared flag.
            shares.add(entry);
        }
        else if(!shared)
        {
            //replace the existing one
            shares.remove(position);
            shares.add(entry);
        }
        else
        {
            //remove the share entry
            shares.remove(position);
        }
    }
    
    private List shares;

    public ShareWithContactsAdapter(Context context, int textViewResourceId,
            List objects, List shares)
    {
        // The two trailing zeros are passed unchanged to the base adapter.
        super(context, textViewResourceId, objects, 0, 0);
        this.shares = shares;
    }

}
