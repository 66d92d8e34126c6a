/*
 * Serializable value holding a template pack's name, version and list of locales, with no setters
 * after construction.
 */
package com.callavo.imindmap.templates;

import java.io.Serializable;
import java.util.ArrayList;

public class TemplatePack implements Serializable {

  private static final long serialVersionUID = -2572017507387090323L;
  private String name;
  private int version;
  /**
   * The list is stored and returned as the same reference, so changes made by a caller show in the
   * pack.
   */
  private ArrayList locales;

  public TemplatePack(final String theName, final int theVersion, final ArrayList theLocales) {
    this.name = theName;
    this.version = theVersion;
    this.locales = theLocales;
  }

  public final String getName() {
    return name;
  }

  public final int getVersion() {
    return version;
  }

  public final ArrayList getLocales() {
    return locales;
  }

}
