package com.callavo.imindmap.templates;

import java.io.Serializable;

/**
 * One template of a downloaded pack, as its index.xml lists it: the preview image and the map
 * (.imx) are paths into the unzipped pack.
 */
public final class Template implements Serializable {

  /**
   * Templates already written to disk can only be read back while this stays the same.
   */
  private static final long serialVersionUID = 1L;
  private int id;
  private String name;
  private String notes;
  private String previewImage;
  private String path;

  /**
   * Values are kept as they come; none is checked.
   */
  public Template(final int theId, final String theName, final String theNotes,
      final String thePreviewImage, final String thePath) {
    id = theId;
    name = theName;
    notes = theNotes;
    previewImage = thePreviewImage;
    path = thePath;
  }

  /** The same template has the same id in each of the pack's locales. */
  public final int getId() {
    return id;
  }

  public final String getName() {
    return name;
  }

  public final String getNotes() {
    return notes;
  }

  /** Path of the preview image file. */
  public final String getPreviewImage() {
    return previewImage;
  }

  /** Path of the template's .imx map file. */
  public final String getPath() {
    return path;
  }
}
