/*
 * Shows a folder list so the current map can be moved into another folder. buildDialog flattens
 * the folder tree into folderItems: a My Maps row for the root comes first, and each folder
 * follows its parent. It also records each folder's depth in depthByFolderId and passes itself to
 * FolderListAdapter, which can reach that map. buildDialog must run before onClick, because it
 * sets the context and the list that onClick uses. Tapping a row gives the current map that
 * folder's id and saves the map only when the id changes.
 */
package com.callavo.imindmap.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.callavo.imindmap.data.model.DataManager;
import com.callavo.imindmap.data.service.folders.FolderDetails;
import com.callavo.imindmap.data.service.folders.FoldersList;
import com.callavo.imindmap.data.service.maps.FileDetails;
import com.callavo.imindmap.resources.LayoutIds;
import com.callavo.imindmap.resources.StringIds;

import java.util.ArrayList;
import java.util.HashMap;

public final class FolderMoveDialog implements DialogInterface.OnClickListener {

    static int maxDepth = 15;

    private Context context;

    /**
     * Maps a folder id to its nesting level: 0 for the root, 1 for its direct children, and so on.
     */
    HashMap depthByFolderId;

    private ArrayList folderItems;

    public final AlertDialog buildDialog(Context context, FoldersList folders) {
        this.context = context;
        folderItems = new ArrayList();
        depthByFolderId = new HashMap();
        String myMapsFolderName = context.getResources().getString(StringIds.com_callavo_i18n_mobile_myMaps);
        // The root row carries the root folder id, so choosing it sets the map's folder to the
        // root. The localized name is passed for both name arguments.
        folderItems.add(new FolderDetails(folders.getRootFolderId(), myMapsFolderName,
                        myMapsFolderName, null, null));
        depthByFolderId.put(folders.getRootFolderId(), Integer.valueOf(0));
        // Top-level folders are inserted from position 1, right after the root row, at level 1.
        addChildFolders(folders.getFolders(), folders.getRootFolderId(), 1, 1);
        AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
        builder.setTitle(this.context.getResources().getString(StringIds.com_callavo_i18n_mobile_maps_movetitle));
        FolderListAdapter adapter = new FolderListAdapter(this, this.context,
                        LayoutIds.folderlistitem, folderItems);
        builder.setAdapter(adapter, this);
        return builder.create();
    }

    // Inserts each child folder right after its parent, recursing to build the tree order and depths.
    private void addChildFolders(ArrayList children, String parentLocation, int startPos, int level) {
        // Scans the whole flat list on every call for folders whose edited location is
        // parentLocation and whose status is not set. Each match is inserted at startPos, so
        // siblings come out in reverse input order. Example: root R, input [A, B, C] with C inside
        // A. A goes to 1, C to 2, then B to 1, giving R, B, A, C.
        for (int i = 0; i < children.size(); i++) {
            FolderDetails folder = (FolderDetails)children.get(i);
            if (folder.getEditedLocation().equals(parentLocation)
                            && !folder.isStatusSet()) {
                folderItems.add(startPos, folder);
                depthByFolderId.put(folder.getId(), Integer.valueOf(level));
                // indexOf finds the folder's current position, so its children are inserted
                // directly after it.
                addChildFolders(children, folder.getId(), folderItems.indexOf(folder) + 1, level + 1);
            }
        }
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        DataManager dtmgr = DataManager.getInstance(context);
        // which is the tapped row index. It matches folderItems because the adapter was built on
        // this same list.
        FolderDetails folder = (FolderDetails)folderItems.get(which);
        FileDetails map = dtmgr.getCurrentFile();
        // No save when the map is already in the chosen folder.
        if (!map.getFolderId().equals(folder.getId())) {
            map.setFolderId(folder.getId());
            dtmgr.updateFile(map);
        }
    }
}
