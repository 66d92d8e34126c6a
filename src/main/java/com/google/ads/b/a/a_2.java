/*
 * Implements c with two getters: a() returns a private flag initialised false, and b() returns the
 * map instance itself.
 */
package com.google.ads.b.a;

import com.google.ads.config.c;

import java.util.HashMap;
import java.util.Map;

public class a_2 implements c {

  private boolean a = false; 

  @SuppressWarnings("unused")
  private boolean b = false; 

  private Map c = new HashMap(); 


  public final boolean a() {
    return a;
  }

  public final Map b() {
    return c;
  }

}
