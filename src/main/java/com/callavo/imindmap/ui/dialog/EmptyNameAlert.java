/*
 * Runnable that shows an alert telling the user that a name must not be empty, with a single
 * neutral OK button handled by DismissListener. NameValidator posts it to a Handler instead of
 * showing it directly.
 */
package com.callavo.imindmap.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.callavo.imindmap.resources.StringIds;

final class EmptyNameAlert implements Runnable {

  private Context context;

  EmptyNameAlert(final Context context) {
    this.context = context;
  }

  public final void run() {
    AlertDialog dialog = new AlertDialog.Builder(this.context).create();
    dialog.setMessage(this.context.getResources().getText(StringIds.com_callavo_i18n_mobile_validation_notempty));
    dialog.setButton(AlertDialog.BUTTON_NEUTRAL, this.context.getResources().getText(StringIds.com_callavo_i18n_mobile_ok),
                     new DismissListener(this));
    dialog.show();
  }

}
