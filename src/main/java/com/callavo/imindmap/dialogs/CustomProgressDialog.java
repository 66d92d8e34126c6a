/*
 * Progress dialog that hides its message text and adds horizontal padding around the progress bar.
 */
package com.callavo.imindmap.dialogs;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

public final class CustomProgressDialog extends ProgressDialog {
    public CustomProgressDialog(Context context) {
        super(context);
    }

    @Override
    protected final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // These views exist only after super.onCreate, so the lookups must come after it.
        // INVISIBLE, unlike GONE, keeps the message's space in the layout.
        ProgressBar progress = (ProgressBar)findViewById(android.R.id.progress);
        TextView message = (TextView)findViewById(android.R.id.message);
        message.setVisibility(View.INVISIBLE);
        progress.setPadding(9, 0, 6, 0);
    }
}
