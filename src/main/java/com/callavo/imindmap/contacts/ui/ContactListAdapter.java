/*
 * List adapter that renders each Contact as a row with its name, company and picture, and reuses a
 * recycled row view when the list supplies one. getView fills the text fields itself and hands
 * picture loading to the sectioned base adapter's loadPicture.
 */
package com.callavo.imindmap.contacts.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.callavo.imindmap.contacts.data.Contact;
import com.callavo.imindmap.resources.LayoutIds;
import com.callavo.imindmap.resources.ResourceIds;

import java.util.List;

public final class ContactListAdapter extends SectionedContactListAdapter {

    @SuppressWarnings("unchecked")
    public ContactListAdapter(Context context, int textViewResourceId, List objects) {

        // The zeros are passed unchanged as the base class's last two arguments; getView inflates
        // its own row layout, whatever textViewResourceId is given here.
        super(context, textViewResourceId, objects, 0, 0);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;

        // Only a null convertView causes inflation, so a recycled row keeps its old contents and
        // every field below must be overwritten, not just set when a value exists.
        if (view == null) {
            LayoutInflater vi = (LayoutInflater) super.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = vi.inflate(LayoutIds.contactslistrow, null);
        }

        Contact contact = (Contact) getItem(position);

        TextView contactName = (TextView) view.findViewById(ResourceIds.textViewContactName);
        // The name shown is whatever Contact.toString returns.
        contactName.setText(contact.toString());

        TextView companyName = (TextView) view.findViewById(ResourceIds.textViewContactCompanyName);

        // With no company the text is cleared, so a recycled row does not show the
        // previous contact's company.
        if (contact.getCompanyName() != null) {
            companyName.setText(contact.getCompanyName());
        } else {
            companyName.setText("");
        }

        ImageView pic = (ImageView) view.findViewById(ResourceIds.imageViewContactPicture);
        super.loadPicture(pic, contact);

        return view;
    }

}
