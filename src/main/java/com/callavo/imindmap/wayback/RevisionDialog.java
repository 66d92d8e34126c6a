/*
 * Builds the dialog for one revision. It inflates a layout, fills in the preview, date, size and
 * platform icon, and wires the wayback and delete buttons to listeners that hold this dialog so
 * they can dismiss it later. The preview starts as a placeholder and is replaced asynchronously
 * through a full-size request queued on PreviewCache. For the current revision, both action
 * buttons are hidden and a current-revision label is shown instead.
 */
package com.callavo.imindmap.wayback;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callavo.imindmap.adapters.WayBackRevisionAdapter;
import com.callavo.imindmap.resources.Drawables;
import com.callavo.imindmap.resources.LayoutIds;
import com.callavo.imindmap.resources.ResourceIds;
import com.callavo.imindmap.resources.StringIds;

public final class RevisionDialog extends Dialog {

    public RevisionDialog(
            Activity activity,
            Revision revision,
            WayBackRevisionAdapter adapter,
            boolean currentRevision) {
        super(activity);
        /* set the title */
        this.setTitle("Revision " + revision.getRevisionNumber());
        /* inflate the layout */

        LayoutInflater inflater = 
            (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Every view below is looked up in this inflated tree before the tree becomes the content
        // view.
        LinearLayout revisionDialog = 
            (LinearLayout) 
                inflater.inflate(
                    LayoutIds.waybackrevisiondialog,
                    null);

        /* populate data by setting the preview, date text, size text and
         * platform image
         */
        ImageView preview =
            (ImageView) revisionDialog.findViewById(
                ResourceIds.imageViewPreview);
        /* load the image asynchronously, set the placeholder first */
        Bitmap placeholder =
            BitmapFactory.decodeResource(
                this.getContext().getResources(), Drawables.placeholder);
        // The placeholder is set before the request is queued, so the view has an image until the
        // worker posts the loaded bitmap. If loading yields null, the placeholder stays.
        preview.setImageBitmap(placeholder);
        /* now queue the image load */
        PreviewRequest request = 
            new PreviewRequest(revision, preview, true);
        // A fullSize of true asks for the larger preview, which also makes this request unequal to
        // a thumbnail request for the same revision.
        PreviewCache.enqueue(activity, request);
        /* set the text and images */
        TextView date =
            (TextView) revisionDialog.findViewById(
                ResourceIds.textViewDate);
        // Date and size formatting use the gallery adapter's static helpers, shared with the list
        // view.
        date.setText(
            WayBackRevisionAdapter.formatDate(revision.getCreatedDate()));
        TextView size =
            (TextView) revisionDialog.findViewById(
                ResourceIds.textViewSize);
        size.setText(
            WayBackRevisionAdapter.formatSize(revision.getFileSize()));
        ImageView platformImage = 
            (ImageView) revisionDialog.findViewById(
                ResourceIds.imageViewPlatform);
        WayBackRevisionAdapter.setPlatformImage(
            platformImage, revision.getPlatformId());

        /* configure the button click handlers */
        Button buttonWayback =
            (Button) revisionDialog.findViewById(
                ResourceIds.buttonRevisionWayback);
        // Each listener receives this dialog so that a finished revert or delete can dismiss it.
        buttonWayback.setOnClickListener(
            new WaybackClickListener(this, activity, revision));
        Button buttonDelete =
            (Button) revisionDialog.findViewById(
                    ResourceIds.buttonRevisionDelete);
        buttonDelete.setOnClickListener(
            new DeleteRevisionClickListener(
                this, activity, revision, adapter));

        // The caller sets this flag for the last gallery position; listeners stay attached to the
        // hidden buttons.
        if(currentRevision) {
            buttonDelete.setVisibility(View.GONE);
            buttonWayback.setVisibility(View.GONE);
            TextView current =
                (TextView) revisionDialog.findViewById(
                    ResourceIds.textViewCurrentRevision);
            current.setVisibility(View.VISIBLE);
            current.setText(activity.getResources().getString(
                StringIds.com_callavo_i18n_filesyncclient_wayback_currentRevision));
        }

        /* add the layout to the view */
        this.setContentView(revisionDialog);

        /* allow the dialog to be dismissed by touching outside it */
        this.setCanceledOnTouchOutside(true);
    }
}
