package com.callavo.imindmap.templates.remote.model;

import java.util.ArrayList;

/**
 * A template pack from the server's list, in one language: its title, language name, preview
 * image and the names of the maps it holds.
 */
public final class TemplateLocale {

  private String locale;
  private String localeName;
  private String name;
  private String tags;
  private String previewImage;
  private ArrayList overviews;

  /**
   * The argument order differs from the getters: theLocaleName is the language's name, theName the
   * pack's title.
   */
  public TemplateLocale(final String theLocale, final String theLocaleName, final String theName,
      final String theTags, final String thePreviewImage, final ArrayList theOverviews) {
    locale = theLocale;
    localeName = theLocaleName;
    name = theName;
    tags = theTags;
    previewImage = thePreviewImage;
    // Kept as passed, not copied; getDescriptions hands back this same list.
    overviews = theOverviews;
  }

  /** The locale code, such as "en_GB" or "ja". */
  public final String getLocale() {
    return locale;
  }

  /** The pack's title in this language. */
  public final String getTitle() {
    return name;
  }

  /** The language's name. */
  public final String getDisplayName() {
    return localeName;
  }

  /** The preview image's path under the template base url. */
  public final String getImagePath() {
    return previewImage;
  }

  /** The names of the pack's maps. */
  public final ArrayList getDescriptions() {
    return overviews;
  }
}
