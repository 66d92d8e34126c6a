package com.callavo.imindmap.contacts.ui;

import com.callavo.imindmap.contacts.data.Contact;
import com.callavo.imindmap.contacts.data.ContactsDetails;
import com.callavo.imindmap.data.model.DataStore;

import java.util.ArrayList;

/**
 * Helper to run on the ui thread the task of adding entries to the ui data adapter
 * 
 * @see ContactsLoadRunnable
 */
final class ContactsAddTask implements Runnable
{
    @Override
    public final void run()
    {
        boolean found;
        String key;
        ContactsDetails cds;
        
        //add to the adapter
        for(int i=0; i<contacts.size(); i++)
        {
            found = false;
            // Each contact is checked against stored groups before being added to the adapter.
            Contact contact = (Contact)contacts.get(i);
            
            key = contact.getUserId();
            // Stored contacts are read again for every contact; a null store or null group list
            // lets every contact through.
            cds = DataStore.getContacts(owner.owner.owner.getContext());
            if(cds!=null && cds.getGroups()!=null)
            {
                ArrayList groups = cds.getGroups();
                for(int j=0; j<groups.size(); j++)
                {
                    Contact member = (Contact)groups.get(j);
                    // Keys are compared with equals, so a stored entry with a null key would throw
                    // here.
                    if(member.getUserId().equals(key))
                    {
                        //the first stored entry with this key decides:
                        //skip the contact unless that entry is of type 1
                        found = member.getStatus()!=1;
                        break;
                    }
                }
            }
            
            if(!found)
            {
                //add to our contact list
                owner.owner.owner.adapter.add(contact);
            }
        }
        
        //tell the adapter to update the display
        owner.owner.owner.adapter.notifyDataSetChanged();
    }

    private ContactsLoadRunnable owner;
    private ArrayList contacts;
    
    ContactsAddTask(ContactsLoadRunnable contactsLoadRunnable, ArrayList contacts)
    {
        owner = contactsLoadRunnable;
        this.contacts = contacts;
    }
}
