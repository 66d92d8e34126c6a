/*
 * Posted to the UI thread by settings, it shows one of two dialogs. With no subscription it shows
 * the free-account dialog, and otherwise it shows the expiry dialog with the formatted end date.
 */
package com.callavo.imindmap.tablet.activity;

import android.app.AlertDialog.Builder;
import android.app.Dialog;

import com.callavo.imindmap.dialogs.OptionsDialogs;
import com.callavo.imindmap.user.entitlements.data.Subscription;

import java.text.SimpleDateFormat;

/**
 * Task for displaying the subcription information for the user.
 */
final class SubscriptionInfoTask implements Runnable {
    private MapsAreaActivity activity;
    private Subscription subscription;

    SubscriptionInfoTask(MapsAreaActivity activity, Subscription sub) {
        this.activity = activity;
        subscription = sub;
    }

    @Override
    public final void run() {
        // A null subscription is treated as a free account.
        if (subscription == null) {
            Dialog aboutDialog = OptionsDialogs
                    .createFreeAccountDialog(activity);
            aboutDialog.show();

        } else {
            // Create the expiry dialog with the correct message
            SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy");
            // The pattern gives a short month name, a two-digit day and a four-digit year in the
            // default locale.
            String expiryDate = sdf.format(subscription.getExpiryDate());
            Dialog expireDialog = OptionsDialogs.createExpiryDialog(activity,
                    expiryDate);
            expireDialog.show();
        }
    }
}
