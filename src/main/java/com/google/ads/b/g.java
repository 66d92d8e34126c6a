/*
 * A checked exception that carries only its message.
 */
package com.google.ads.b;

public final class g extends Exception {

  public g(String msg) {
    super(msg);
  }

}
