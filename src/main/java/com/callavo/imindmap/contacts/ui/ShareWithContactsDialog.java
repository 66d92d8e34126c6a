package com.callavo.imindmap.contacts.ui;

import android.content.Context;
import android.os.Handler;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ListView;

import com.callavo.imindmap.dialogs.FullScreenDialog;
import com.callavo.imindmap.resources.LayoutIds;
import com.callavo.imindmap.resources.ResourceIds;

import java.util.ArrayList;

/**
 * Dialog to coordinate sharing files with contacts.
 */
public final class ShareWithContactsDialog extends FullScreenDialog
{
    /**
     * The raw lists are handed to the adapter untyped, hence the suppressed warning.
     */
    @SuppressWarnings("unchecked")
    public ShareWithContactsDialog(Context context, ArrayList contacts, ArrayList shares, String sharedMapId)
    {
        super(context);
        
        this.sharedMapId = sharedMapId;
        
        //remove the title
        requestWindowFeature(Window.FEATURE_NO_TITLE); 
        
        //dialog is cancelable
        setCancelable(true);
        // Touching outside closes the dialog without applying; changes are sent only through the
        // apply button.
        setCanceledOnTouchOutside(true);
        
        //set the layout
        setContentView(LayoutIds.sharewithcontactsdialog);
        
        //populate the contact list
        //set up the list
        ListView listView = (ListView)findViewById(ResourceIds.listViewShareWithContactsList);
        
        //set up the adapter
        ShareWithContactsAdapter contactadapter = new ShareWithContactsAdapter(getContext(), LayoutIds.sharewithcontactrow, contacts, shares);
        // The adapter edits the shares list passed in directly, so the caller's list reflects
        // toggles.
        listView.setAdapter(contactadapter);
        
        //set a listener on the apply button
        ImageButton applyButton = (ImageButton)findViewById(ResourceIds.buttonShareWithContactsApply);
        // The apply listener gets the same adapter so it reads the toggled shares.
        applyButton.setOnClickListener(new ShareClickListener(this, contactadapter));
    }
    
    String sharedMapId;

    /**
     * Created during construction, so it is bound to the looper of the thread building the dialog,
     * normally the UI thread.
     */
    Handler handler = new Handler();
}
