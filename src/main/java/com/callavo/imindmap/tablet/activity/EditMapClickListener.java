/*
 * Forwards each click on a view to the activity's editMap method, passing the clicked view along.
 */
package com.callavo.imindmap.tablet.activity;

import android.view.View;

final class EditMapClickListener implements View.OnClickListener {

  private MapsAreaActivity activity;

  EditMapClickListener(final MapsAreaActivity theActivity) {
    activity = theActivity;
  }

  @Override
  public final void onClick(final View v) {
    activity.editMap(v);
  }


}
