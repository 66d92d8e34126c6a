/*
 * Holds either a local template pack or a remote template listing; each constructor sets one and
 * nulls the other.
 */
package com.callavo.imindmap.templates;

import com.callavo.imindmap.templates.remote.model.RemoteTemplate;

public final class TemplateEntry {

  private TemplatePack pack;
  private RemoteTemplate remoteTemplate;
  
  public TemplateEntry(final TemplatePack thePack) {
    pack = thePack;
    remoteTemplate = null;
  }
  
  public TemplateEntry(final RemoteTemplate theTemplate) {
    remoteTemplate = theTemplate;
    pack = null;
  }

  public final TemplatePack getPack() {
    return pack;
  }

  public final RemoteTemplate getRemoteTemplate() {
    return remoteTemplate;
  }
  
  /**
   * True for entries built from a RemoteTemplate; passing null to that constructor gives a
   * non-remote entry with no pack.
   */
  public final boolean isRemote() {
    return remoteTemplate != null;
  }
}
