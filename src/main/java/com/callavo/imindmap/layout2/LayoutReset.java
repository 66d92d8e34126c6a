/*
 * Clears layout data for all branches of a map and flags branches so that BranchLayout rebuilds
 * them. layout walks each floating idea's top-level branches; resetBranch recursively resets
 * center and anchor and clears bounds, points, handles and segments. Top-level branches and, where
 * all of a branch's children are leaves, the first child after sorting are flagged as custom
 * layout.
 */
package com.callavo.imindmap.layout2;

import com.callavo.imindmap.layout.LayoutSettings;
import com.callavo.imindmap.layout.geometry.BranchDistanceComparator;
import com.callavo.imindmap.model.Branch;
import com.callavo.imindmap.model.FloatingIdea;
import com.callavo.imindmap.model.MindMap;

import java.util.Collections;
import java.util.Iterator;

/**
 * One LayoutStrategy implementation; it returns the same map it was given, modified in place.
 */
public final class LayoutReset extends LayoutStrategy {
    @Override
    public final MindMap layout(MindMap map, LayoutSettings layoutSettings) {
        // Throws IllegalArgumentException for a null map or settings.
        if (map == null) {
            throw new IllegalArgumentException("Parameter map can not be null");
        } else if (layoutSettings == null) {
            throw new IllegalArgumentException("Parameter layoutSettings can not be null");
        } else {
            Iterator it = map.getIdeas().iterator();
            while (it.hasNext()) {
                Iterator it2 = ((FloatingIdea) it.next()).getBranches().iterator();
                while (it2.hasNext()) {
                    Branch branch = (Branch) it2.next();
                    resetBranch(branch);
                    // The flag is set after the recursive reset, so every top-level branch ends up
                    // flagged.
                    branch.getLayoutInfo().setCustomLayout(true);
                }
            }
            return map;
        }
    }

    private void resetBranch(Branch branch) {
        branch.getLayoutInfo().resetCenterPoint();
        branch.getLayoutInfo().resetAnchorPoint();
        branch.getLayoutInfo().setLabelBounds(null);
        branch.getLayoutInfo().setBounds(null);
        branch.getLayoutInfo().setPoints(null);
        branch.getLayoutInfo().setHandles(null);
        branch.getLayoutInfo().setSegments(null);
        // Stays true only if every child has no children; it is also true when there are no
        // children, which the check below excludes.
        boolean lastChild = true;
        Iterator it = branch.getChildren().iterator();
        while (it.hasNext()) {
            Branch child = (Branch) it.next();
            if (child.getChildren().isEmpty()) {
                lastChild = lastChild && true;
            } else {
                lastChild = false;
            }
        }
        // when all children are leaves, mark the first one after sorting as changed
        if (!branch.getChildren().isEmpty() && lastChild) {
            // Sorting reorders the branch's own children list in place, so the flagged child is
            // the first by BranchDistanceComparator.
            Collections.sort(branch.getChildren(), new BranchDistanceComparator());
            ((Branch) branch.getChildren().get(0)).getLayoutInfo().setCustomLayout(true);
        }
        // Runs after the sort, so children are reset in their sorted order.
        it = branch.getChildren().iterator();
        while (it.hasNext()) {
            resetBranch((Branch) it.next());
        }
    }
}
