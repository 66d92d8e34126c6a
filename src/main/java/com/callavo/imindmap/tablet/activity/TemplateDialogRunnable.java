package com.callavo.imindmap.tablet.activity;

import com.callavo.imindmap.contacts.ui.ContactsDialog;

import java.util.ArrayList;

final class TemplateDialogRunnable implements Runnable {
  
  /** The owner task that contains all the info required to build the dialog on the UI thread. */
  private ContactsLoadTask owner;
  
  /** Items to show in the dialog. */
  private ArrayList templates;
  
  /**
   * Constructor to create a new instance of the runnable.
   * 
   * @param theOwner The task that contains all the data to build the dialog.
   * @param theTemplates The items to show in the dialog.
   */
  TemplateDialogRunnable(final ContactsLoadTask theOwner, final ArrayList theTemplates) {
    owner = theOwner;
    templates = theTemplates;
  }
  
  @Override
  public final void run() {
    // The new dialog replaces whatever the activity held in attachmentPicker, so the activity can
    // still reach the dialog after this runnable ends.
    owner.activity.attachmentPicker = new ContactsDialog(owner.activity, templates);
    owner.activity.attachmentPicker.show();
  }
}
