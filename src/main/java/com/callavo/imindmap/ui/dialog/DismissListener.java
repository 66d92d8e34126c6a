/*
 * Click handler for the empty-name alert's OK button; it does nothing itself, so pressing OK only
 * closes the dialog.
 */
package com.callavo.imindmap.ui.dialog;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnClickListener {

  private EmptyNameAlert alert;

  DismissListener(final EmptyNameAlert alert) {
    this.alert = alert;
  }

  public final void onClick(final DialogInterface dialogInterface, final int i) {
  }

}
