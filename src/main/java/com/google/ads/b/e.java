/*
 * Neither element has a default, so every use must supply both a and b.
 */
package com.google.ads.b;

public @interface e {
  String a();

  boolean b();
}
