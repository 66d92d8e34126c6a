/*
 * Builds and shows a two-item alert dialog with a share title, using the activity and view held by
 * the owning task; picking an item is handled by a ChooseActionListener.
 */
package com.callavo.imindmap.tablet.activity;

import android.app.AlertDialog;
import android.view.View;

import com.callavo.imindmap.tablet.R;

final class ShareMapsDialogRunnable implements Runnable {
  
  /** Owner task. */
  private SharingDialogTask owner;
  
  ShareMapsDialogRunnable(final SharingDialogTask theOwner) {
    owner = theOwner;
  }

  @Override
  public final void run() {
    MapsAreaActivity activity = owner.activity;
    View myView = owner.view;
    // Item order matters, since the listener is told the position picked: index 0 is the
    // share-maps entry and index 1 the contacts entry.
    final CharSequence[] items = { activity.getResources().getString(R.string.com_callavo_i18n_mobile_contacts_share_maps_title), activity.getResources().getString(R.string.com_callavo_i18n_mobile_contacts) };
    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    builder.setTitle(activity.getResources().getString(R.string.com_callavo_i18n_mobile_contacts_share_title));
    // The listener gets the same view the sharing task holds.
    builder.setItems(items, new ChooseActionListener(activity, myView));
    AlertDialog alert = builder.create();
    alert.show();
  }
}
