/*
 * Rejects blank names by posting an EmptyNameAlert and returning false.
 */
package com.callavo.imindmap.ui.dialog;

import android.content.Context;
import android.os.Handler;

public final class NameValidator {

  public static boolean isNotEmpty(final Context context, final String title) {
    boolean validates = true;
    if (title.trim().equals("")) {
      EmptyNameAlert alert = new EmptyNameAlert(context);
      // The alert is posted to the calling thread's looper, so it shows after this method returns.
      Handler handler = new Handler();
      handler.post(alert);
      validates = false;
    }
    return validates;
  }

}
