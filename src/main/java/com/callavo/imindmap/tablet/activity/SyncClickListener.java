/*
 * On click, clears the activity's map options, then moves the current folder to the edited
 * location recorded on the current folder.
 */
package com.callavo.imindmap.tablet.activity;

import android.content.Context;
import android.view.View;

import com.callavo.imindmap.data.model.DataManager;

final class SyncClickListener implements View.OnClickListener {
  
  private FolderTitleUpdater owner;

  SyncClickListener(final FolderTitleUpdater theOwner) {
    owner = theOwner;
  }

  @Override
  public final void onClick(final View v) {
    owner.activity.clearMapOptions();
    DataManager dataManager = DataManager.getInstance((Context) owner.activity);
    String parentId = DataManager.getFolders().findFolder(dataManager.getCurrentFolderId()).getEditedLocation();
    // A null edited location leaves the current folder as it is.
    if (parentId != null) {
      dataManager.setCurrentFolderId(parentId);
    }
  }

}
