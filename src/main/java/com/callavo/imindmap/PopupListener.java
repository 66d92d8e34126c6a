/*
 * Places and configures the clip popup when the canvas reports an item at a point, and hides the
 * popup on update. The popup is centred horizontally on the point and raised above it. Its
 * children tagged pasteAction, expandAction and collapseAction are shown or removed to match the
 * clipboard and the item's collapsed state.
 */
package com.callavo.imindmap;

import android.view.View;
import android.widget.AbsoluteLayout;

import com.callavo.imindmap.data.ChangeListener;
import com.callavo.imindmap.model.Branch;
import com.callavo.imindmap.model.MapElement;
import com.callavo.imindmap.view.ClipPopup;

final class PopupListener implements ChangeListener {

    private MindMapController controller;

    PopupListener(MindMapController controller) {
        this.controller = controller;
    }

    @Override
    public final void onItemMoved(MapElement item, int x, int y) {
        // A 200 by 40 popup for a point at (500, 300) goes to (400, 220): half its width left of
        // the point and twice its height above it.
        int popX = x - (int) (controller.clipPopup.getWidth()/2.0);
        int popY = y - (int) (controller.clipPopup.getHeight()*2.0);

        ClipPopup popup = controller.clipPopup;

        boolean bufferNotEmpty = controller.clipboard.hasItems();
        boolean isBranch = (item instanceof Branch);
        boolean isCollapsed = (item instanceof Branch) && ((Branch)item).isCollapsed();

        // Tags are matched ignoring case; children with no String tag or another tag keep their
        // current visibility.
        for (int i=0; i<popup.getChildCount(); i++) {
            View child = popup.getChildAt(i);
            Object src = child.getTag();
            if (src instanceof String) {
                if ("pasteAction".equalsIgnoreCase((String)src)) {
                    if (bufferNotEmpty) {
                        child.setVisibility(View.VISIBLE);
                    } else {
                        // GONE rather than INVISIBLE, so the hidden button takes no space and the
                        // remaining buttons close up.
                        child.setVisibility(View.GONE);
                    }

                } else if ("expandAction".equalsIgnoreCase((String)src)) {
                    // For an item that is not a branch, both expand and collapse are removed.
                    if (isBranch && isCollapsed) {
                        child.setVisibility(View.VISIBLE);
                    } else {
                        child.setVisibility(View.GONE);
                    }

                } else if ("collapseAction".equalsIgnoreCase((String)src)) {
                    if (isBranch && !isCollapsed) {
                        child.setVisibility(View.VISIBLE);
                    } else {
                        child.setVisibility(View.GONE);
                    }
                }
            }
        }

        // The popup moves to the computed absolute position and keeps its current width and
        // height.
        popup.setLayoutParams(new AbsoluteLayout.LayoutParams(popup.getWidth(), popup.getHeight(), popX, popY));
        popup.setVisibility(View.VISIBLE);
        popup.bringToFront();
        popup.setSelected(true);
    }

    @Override
    public final void onUpdate() {
        // INVISIBLE hides the popup but keeps its layout space, and the next move shows it again.
        controller.clipPopup.setVisibility(View.INVISIBLE);
    }
}
