package com.callavo.imindmap.templates;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The templates of a downloaded pack in one language, with the pack's title in that language.
 */
public final class TemplatePackLocale implements Serializable {

  /**
   * Stored locales can only be read back while this stays the same.
   */
  private static final long serialVersionUID = 1L;
  private String locale;
  private String languageName;
  private String title;
  private ArrayList templates;

  public TemplatePackLocale(final String theLocale, final String theLanguageName,
      final String theTitle, final ArrayList theTemplates) {
    locale = theLocale;
    languageName = theLanguageName;
    title = theTitle;
    // The list is kept as passed, not copied.
    templates = theTemplates;
  }

  /** The locale code, such as "en_GB" or "ja". */
  public final String getLocale() {
    return locale;
  }

  public final String getLanguageName() {
    return languageName;
  }

  public final String getTitle() {
    return title;
  }

  /**
   * Returns the held list itself, so changing it changes this locale.
   */
  public final ArrayList getTemplates() {
    return templates;
  }
}
