package com.callavo.imindmap.data.service;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.callavo.imindmap.news.NewsListener;

/**
 * When a dialog closes, it notifies a NewsListener context, or else sets the upgrade flag and
 * finishes an Activity context, so that the maps area shows the account when it resumes.
 */
final class FinishOnClickListener implements DialogInterface.OnClickListener {
    private Context context;

    FinishOnClickListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (this.context instanceof NewsListener) {
            ((NewsListener) this.context).onDialogClosed();
        } else if (this.context instanceof Activity) {
            ServiceUtils.upgradeFlag = true;
            ((Activity) this.context).finish();
        }
    }
}
