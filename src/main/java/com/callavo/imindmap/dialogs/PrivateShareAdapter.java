/*
 * List adapter that draws one row per PrivateShare: a privilege icon, the map name and the owner's
 * name. A row is reused when the list passes a convertView; otherwise it is inflated from the
 * sharedmaprow layout. The icon depends on the share's privilege value. The owner's name is looked
 * up through the contacts of the owning SharedMapsDialog.
 */
package com.callavo.imindmap.dialogs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.callavo.imindmap.privateshare.data.PrivateShare;
import com.callavo.imindmap.resources.Drawables;
import com.callavo.imindmap.resources.LayoutIds;
import com.callavo.imindmap.resources.ResourceIds;

import java.util.List;

public final class PrivateShareAdapter extends ArrayAdapter {
    private SharedMapsDialog owner;

    public PrivateShareAdapter(SharedMapsDialog owner, Context context,
                    int resourceId, List values) {
        super(context, resourceId, values);
        this.owner = owner;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            LayoutInflater vi = (LayoutInflater)super.getContext().getSystemService(
                            Context.LAYOUT_INFLATER_SERVICE);
            // With a null parent, the root layout parameters of the inflated row are not applied
            // against the list.
            view = vi.inflate(LayoutIds.sharedmaprow, null);
        }

        // getItem returns Object, so the values list must hold only PrivateShare items, or this
        // cast throws.
        PrivateShare item = (PrivateShare)getItem(position);
        // These lookups run on every call, whether the row was reused or newly inflated.
        ImageView sharedMapImage = (ImageView)view.findViewById(ResourceIds.imageViewShareImage);
        TextView sharedMapLabel = (TextView)view.findViewById(ResourceIds.textViewSharedMapName);
        TextView sharedMapContact = (TextView)view.findViewById(ResourceIds.textViewSharedMapOwner);

        Bitmap myBitmap = BitmapFactory.decodeResource(getContext().getResources(),
                        Drawables.contacts_read_32);
        // Privileges 2 and 4 get the read-write icon; 1, 3 and any other value get the read icon.
        // Example: privilege 4 shows contacts_read_write_32.
        switch (item.getPrivilege()) {
        case 1:
            myBitmap = BitmapFactory.decodeResource(getContext().getResources(),
                            Drawables.contacts_read_32);

            break;
        case 2:
            myBitmap = BitmapFactory.decodeResource(getContext().getResources(),
                            Drawables.contacts_read_write_32);
            break;
        case 3:
            myBitmap = BitmapFactory.decodeResource(getContext().getResources(),
                            Drawables.contacts_read_32);
            break;
        case 4:
            myBitmap = BitmapFactory.decodeResource(getContext().getResources(),
                            Drawables.contacts_read_write_32);
            break;
        default:
            myBitmap = BitmapFactory.decodeResource(getContext().getResources(),
                            Drawables.contacts_read_32);

            break;
        }
        // A new Bitmap is decoded from resources each time getView runs, including for reused
        // rows.
        sharedMapImage.setImageBitmap(myBitmap);
        sharedMapLabel.setText(item.getMapName());

        // Resolves the owner id to a display name through the dialog's contacts (cached only).
        sharedMapContact.setText(owner.contacts.getContactName(item.getOwnerId()));

        return view;
    }
}
