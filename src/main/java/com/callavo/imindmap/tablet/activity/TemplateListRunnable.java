/*
 * Shows the templates loaded by the owning task: a message dialog saying they were not retrieved
 * when the list is empty, otherwise a TemplatesDialog over the list.
 */
package com.callavo.imindmap.tablet.activity;

import android.app.AlertDialog;

import com.callavo.imindmap.dialogs.TemplatesDialog;
import com.callavo.imindmap.tablet.R;

import java.util.ArrayList;

final class TemplateListRunnable implements Runnable {
  
  /**
   * Both fields are final and set once, so run() always reads the list passed in at construction.
   */
  private final TemplateLoadTask owner;
  private final ArrayList templates;
  
  TemplateListRunnable(final TemplateLoadTask theOwner, final ArrayList theTemplates) {
    owner = theOwner;
    templates = theTemplates;
  }
  
  @Override
  public final void run() {
    if (templates.isEmpty()) {
      AlertDialog dialog = new AlertDialog.Builder(owner.activity).create();
      dialog.setMessage(owner.activity.getResources().getString(R.string.com_callavo_i18n_mobile_templates_notretrieved));
      dialog.show();
    } else {
      new TemplatesDialog(owner.activity, templates).show();
    }
  }
}
