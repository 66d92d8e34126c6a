package com.callavo.imindmap.dialogs;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.callavo.imindmap.MindMapController;
import com.callavo.imindmap.clipart.IconRegistry;
import com.callavo.imindmap.model.Branch;

/** Adds a listener to the on clicking of icon items in the icon grid */

final class IconItemClickListener implements AdapterView.OnItemClickListener {

    /** The dialog the listener is attached to. */
    private BranchSettingsDialog parent;

    /** The branch that this dialog impacts. */
    private Branch branch;

    /** The primary entry point for all actions applied to the mind map. */
    private MindMapController actionHandler;

    /** The grid all of the icons are displayed in. */
    private GridView iconGrid;

    /**
     * Create the new listener with all the objects required to execute the action.
     * 
     * @param parent The dialog the listener is attached to.
     * @param branch The branch that this dialog impacts.
     * @param actionHandler The primary entry point for all actions applied to the mind map.
     * @param iconGrid The grid all of the icons are displayed in.
     */
    IconItemClickListener(BranchSettingsDialog parent, Branch branch,
            MindMapController actionHandler, GridView iconGrid) {
        this.parent = parent;
        this.branch = branch;
        this.actionHandler = actionHandler;
        this.iconGrid = iconGrid;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView,
     *      android.view.View, int, long)
     */
    @Override
    public final void onItemClick(AdapterView<?> gridview, View view, int position, long id) {
        // The grid item id, not the position, is used as the icon index in IconRegistry, so the
        // adapter's ids must match the registry's numbering.
        String iconName = IconRegistry.getIconName((int) gridview.getItemIdAtPosition(position));
        // Toggles the icon: clicking one the branch already has removes it, otherwise it is added.
        if (branch.getStyle().getIcons().contains(iconName)) {
            actionHandler.runAction("removeIconFromBranchAction", iconName);
        } else {
            actionHandler.runAction("addIconToBranchAction", iconName);
        }
        // Redraws every grid cell after the branch's icons change; without it the visible cells
        // keep their old state.
        iconGrid.invalidateViews();
    }

}
