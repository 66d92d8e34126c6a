package com.callavo.imindmap.templates.remote.model;

import java.util.ArrayList;

/**
 * A template pack as the server's template list describes it. The pack's index.xml names it by
 * its store id; the tablet store sells it under its tablet store id.
 */
public final class RemoteTemplate {

  private int version;
  private int size;
  private String storeId;
  private String path;
  private String md5Hash;
  private String sha1Hash;
  private ArrayList locales;
  private String tbStoreId;

  public RemoteTemplate(final int theVersion, final int theSize, final String theStoreId,
      final String thePath, final String theMd5Hash, final String theSha1Hash,
      final ArrayList theLocales, final String theTbStoreId) {
    version = theVersion;
    size = theSize;
    storeId = theStoreId;
    path = thePath;
    md5Hash = theMd5Hash;
    sha1Hash = theSha1Hash;
    // Kept as passed, not copied; getLocales hands back this same list.
    locales = theLocales;
    tbStoreId = theTbStoreId;
  }

  /** The store id, which the pack's index.xml also holds. */
  public final String getName() {
    return storeId;
  }

  /** The id the tablet store sells the pack under. */
  public final String getProductId() {
    return tbStoreId;
  }

  public final int getVersion() {
    return version;
  }

  /** The pack zip's path under the template base url. */
  public final String getDownloadPath() {
    return path;
  }

  /** The pack's TemplateLocale entries. */
  public final ArrayList getLocales() {
    return locales;
  }
}
