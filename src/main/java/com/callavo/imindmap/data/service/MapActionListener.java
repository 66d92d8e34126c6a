/*
 * Callbacks for folder rename and selection events, and for delete, move and rename actions on a
 * map, each given the View that triggered it.
 */
package com.callavo.imindmap.data.service;

import android.view.View;

import com.callavo.imindmap.data.service.folders.FolderDetails;

public interface MapActionListener {
    void onFolderRenamed(FolderDetails folderDetails);

    void onFolderSelected(FolderDetails folderDetails);

    void deleteMap(View v);

    void moveMap(View v);

    void renameMap(View v);

}
