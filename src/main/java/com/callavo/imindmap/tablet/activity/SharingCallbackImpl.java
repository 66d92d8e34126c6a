/*
 * When the task it is given to completes, reopens the activity's sharing and contacts dialog for
 * the view stored on the owning task.
 */
package com.callavo.imindmap.tablet.activity;

import com.callavo.imindmap.contacts.tasks.TaskCallback;

final class SharingCallbackImpl implements TaskCallback {
  
  private SharingDialogTask owner;
  
  SharingCallbackImpl(final SharingDialogTask theOwner) {
    owner = theOwner;
  }

  @Override
  public final void onComplete() {
    owner.activity.showSharingAndContactsDialog(owner.view);
  }


}
