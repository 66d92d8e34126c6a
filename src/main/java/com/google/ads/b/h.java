/*
 * Keeps the given ay and boolean. b is true when context is null; otherwise it is whatever
 * ay.b(context) returns.
 */
package com.google.ads.b;

import android.content.Context;

import com.google.ads.ay;

public final class h {

  private ay a;
  private boolean c;
  private boolean b;

  public h(ay xmlConfig, Context context, boolean que) {
    this.a = xmlConfig;
    this.c = que;

    if (context == null) {
      b = true;
    } else {
      b = xmlConfig.b(context);
    }
  }

}
