/*
 * Full-screen dialog describing one private share: its map name, the time elapsed since creation
 * or last modification, the owner's and last modifier's contact names, a preview image, and View,
 * Duplicate, Edit and Delete actions chosen by the share's privilege number. The preview is
 * decoded from a local thumbnail when possible, otherwise fetched on a SharedMapUploadTask thread;
 * bitmaps reaching onBitmapLoaded are posted to the handler created with the dialog. An upgrade
 * panel appears only for editable privileges when the user lacks the base entitlement. Each button
 * click goes to its own listener class, which is given this dialog and, apart from upgrade, the
 * share.
 */
package com.callavo.imindmap.contacts.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callavo.bitmapcache.BitmapListener;
import com.callavo.imindmap.adapters.DateAgoFormatter;
import com.callavo.imindmap.application.ImmApplication;
import com.callavo.imindmap.contacts.ContactsService;
import com.callavo.imindmap.data.service.ServiceUtils;
import com.callavo.imindmap.dialogs.FullScreenDialog;
import com.callavo.imindmap.privateshare.data.PrivateShare;
import com.callavo.imindmap.resources.ResourceIds;
import com.callavo.imindmap.resources.LayoutIds;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class SharedFileDetailsDialog extends FullScreenDialog implements BitmapListener {

    /**
     * Made in the constructor, so it posts to the thread that built the dialog; onBitmapLoaded
     * relies on it.
     */
    Handler handler;

    private ContactsService contactsHelper;

    ImageView previewImage;

    public SharedFileDetailsDialog(Context context, PrivateShare share) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.handler = new Handler();
        this.contactsHelper = new ContactsService(context);
        this.previewImage = null;

        setCancelable(true);
        setCanceledOnTouchOutside(true);

        setContentView(LayoutIds.sharedfiledetailsdialog);

        TextView titlemessage = (TextView) findViewById(ResourceIds.textViewSharedMapsViewTitle);
        titlemessage.setText(share.getMapName());

        TextView created = new TextView(getContext());
        // parseDate returns the current time for a bad timestamp, which makes the elapsed time
        // about zero.
        Date createDate = parseDate(share.getCreatedAt());

        // Privileges 2 and 4 are the ones that show Edit; for them a file modification date, when
        // present, replaces the share's creation time.
        if (share.getFileDetails() != null && share.getFileDetails().getModifiedDate() != null && (share.getPrivilege() == 2 || share.getPrivilege() == 4)) {
            createDate = share.getFileDetails().getModifiedDate();
        }
        // Computed once here, so the text does not advance while the dialog stays open.
        final String date = DateAgoFormatter.formatElapsed(getContext(), new Date(), createDate);
        created.setText(date);

        LinearLayout linearLayout = (LinearLayout) findViewById(ResourceIds.linearLayoutSharedDetailsCreatedHolder);
        // The date, owner and modifier texts go into holder layouts as newly created TextViews
        // rather than being set on existing views.
        linearLayout.addView(created);

        TextView owner = new TextView(getContext());
        owner.setText(this.contactsHelper.getContactName(share.getOwnerId()));

        // Display the last modified name, or hide the control if there is none
        LinearLayout modified = (LinearLayout) findViewById(ResourceIds.linearLayoutSharedDetailsLastModHolder);

        String mod = null;
        // With no modifier id there is no lookup, and an id whose name lookup returns null also
        // hides the row.
        if (share.getModifiedBy() != null) {
            mod = this.contactsHelper.getContactName(share.getModifiedBy());
        }

        if (mod == null) {
            modified.setVisibility(View.GONE);
        } else {
            TextView modView = new TextView(getContext());
            modView.setText(mod);
            modified.addView(modView);
        }

        linearLayout = (LinearLayout) findViewById(ResourceIds.linearLayoutSharedDetailsOwnerHolder);
        linearLayout.addView(owner);

        this.previewImage = (ImageView) findViewById(ResourceIds.imageViewSharedPreview);

        String previewPath = null;
        if (share.getFileDetails() != null) {
            previewPath = share.getFileDetails().getThumbnailPath();
        }

        // A known preview path is decoded synchronously on this thread; otherwise, or when it does
        // not decode, the preview is fetched in the background from the share path.
        Bitmap bm = null;
        if (previewPath != null) {
            bm = BitmapFactory.decodeFile(previewPath);
        }
        if (bm != null) {
            this.previewImage.setImageBitmap(bm);
        } else {
            // previewPath is reused to hold the share path passed to the fetch task.
            previewPath = share.getPath();
            Thread t = new Thread(new SharedMapUploadTask(this, previewPath));
            t.start();
        }

        // Uses the same two privileges as the date choice; users without the base entitlement who
        // hold one of them see the upgrade panel.
        boolean canEdit = (share.getPrivilege() == 2 || share.getPrivilege() == 4);

        LinearLayout freedomMessage = (LinearLayout) findViewById(ResourceIds.linearLayoutFreedomMessage);

        if (!ServiceUtils.hasBaseEntitlement(getContext()) && canEdit) {
            Button upgrade = (Button) findViewById(ResourceIds.buttonFreedomMessageUpgrade);
            upgrade.setOnClickListener(new UpgradeOnClickListener(this));

            freedomMessage.setVisibility(View.VISIBLE);
        } else {
            freedomMessage.setVisibility(View.GONE);
        }

        Button viewButton = (Button) findViewById(ResourceIds.buttonSharedFileView);
        Button duplicateButton = (Button) findViewById(ResourceIds.buttonSharedFileDuplicate);
        Button editButton = (Button) findViewById(ResourceIds.buttonSharedFileEdit);

        // Set buttons according to share type
        switch (share.getPrivilege()) {

            case 1:
                viewButton.setVisibility(View.VISIBLE);
                duplicateButton.setVisibility(View.GONE);
                editButton.setVisibility(View.GONE);
                break;

            case 2:
                viewButton.setVisibility(View.GONE);
                duplicateButton.setVisibility(View.GONE);
                editButton.setVisibility(View.VISIBLE);
                break;

            case 3:
                viewButton.setVisibility(View.VISIBLE);
                duplicateButton.setVisibility(View.VISIBLE);
                editButton.setVisibility(View.GONE);
                break;

            case 4:
                viewButton.setVisibility(View.GONE);
                duplicateButton.setVisibility(View.VISIBLE);
                editButton.setVisibility(View.VISIBLE);
                break;

            // Any privilege outside 1 to 4 gets the same view-only layout as 1.
            default:
                viewButton.setVisibility(View.VISIBLE);
                duplicateButton.setVisibility(View.GONE);
                editButton.setVisibility(View.GONE);
                break;
        }

        // One listener serves both View and Edit; for every privilege exactly one of the two is
        // visible.
        ShareOnClickListener shareClickListener = new ShareOnClickListener(this, share);
        viewButton.setOnClickListener(shareClickListener);
        editButton.setOnClickListener(shareClickListener);

        ImageButton delete = (ImageButton) findViewById(ResourceIds.buttonSharedViewSharedMapDelete);
        // Delete is wired for every privilege, and RemoveShareOnClickListener asks for
        // confirmation first.
        delete.setOnClickListener(new RemoveShareOnClickListener(this, share));

        duplicateButton.setOnClickListener(new DuplicateShareClickListener(this, share));

    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap) {
        // Posting makes the ImageView update run on the handler's thread rather than the caller's.
        this.handler.post(new ContactImageUpdater(this, bitmap));

    }

    // Parses a UTC timestamp, falling back to the current time when it can't be parsed
    private static Date parseDate(String value) {
        // A new format is made on each call, so no SimpleDateFormat instance is shared; that class
        // is not thread-safe.
        SimpleDateFormat format = new SimpleDateFormat(ImmApplication.DATE_FORMAT, Locale.ENGLISH);
        // Without this the text would be read in the device's time zone, shifting the instant by
        // the local offset.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date date;
        try {
            // parse reads from the start and ignores trailing text, so only a value whose
            // beginning does not match ImmApplication.DATE_FORMAT falls back.
            date = format.parse(value);
        } catch (ParseException e) {
            e.printStackTrace();
            date = new Date();
        }
        return date;
    }

}
