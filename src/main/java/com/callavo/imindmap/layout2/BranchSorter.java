/*
 * Reorders sibling branch lists in place according to the depth limit setting. sortMap handles
 * each floating idea's top-level branches with floating set, then sortBranchTree recurses and
 * sorts every children list without it. Only limit 4 changes the order; 0 to 3 keep it and any
 * other value throws. sortMap catches that IllegalArgumentException and throws a new one whose
 * message ends with the original exception's text.
 */
package com.callavo.imindmap.layout2;

import com.callavo.imindmap.layout.LayoutSettings;
import com.callavo.imindmap.layout.geometry.BranchYComparator;
import com.callavo.imindmap.model.Branch;
import com.callavo.imindmap.model.FloatingIdea;
import com.callavo.imindmap.model.MapElement;
import com.callavo.imindmap.model.MindMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class BranchSorter {
    public final MindMap sortMap(MindMap map, LayoutSettings layoutSettings) {
        if (map == null) {
            throw new IllegalArgumentException("Parameter map can not be null");
        } else if (layoutSettings == null) {
            throw new IllegalArgumentException("Parameter layoutSettings can not be null");
        } else {
            Iterator it = map.getIdeas().iterator();
            while (it.hasNext()) {
                FloatingIdea idea = (FloatingIdea) it.next();
                // String concatenation appends the caught exception's toString, so the original
                // type and message survive in the new message.
                try {
                    if (!idea.getBranches().isEmpty()) {
                        sortSiblings(layoutSettings, idea.getBranches(), true);
                        Iterator it2 = idea.getBranches().iterator();
                        while (it2.hasNext()) {
                            sortBranchTree(map, (Branch) it2.next(), layoutSettings);
                        }
                    }
                } catch (IllegalArgumentException e) {
                    throw new IllegalArgumentException("failed to sort" + e);
                }
            }
            return map;
        }
    }

    private void sortBranchTree(MindMap map, Branch branch, LayoutSettings layoutSettings) {
        // Guarded because sortSiblings reads the first element and would fail on an empty list.
        if (!branch.getChildren().isEmpty()) {
            sortSiblings(layoutSettings, branch.getChildren(), false);
        }
        Iterator it = branch.getChildren().iterator();
        while (it.hasNext()) {
            sortBranchTree(map, (Branch) it.next(), layoutSettings);
        }
    }

    private static void sortSiblings(LayoutSettings layoutSettings, List<Branch> siblings, boolean floating) {
        // Requires a non-empty list; both callers check this before calling.
        MapElement parent = ((Branch) siblings.get(0)).getParent();
        List<Branch> newBranches = new ArrayList();
        switch (layoutSettings.getDepthLimit()) {
            case 0:
            case 1:
            case 2:
            case 3:
                break;
            case 4:
                if (floating) {
                    List<Branch> right = new ArrayList();
                    List<Branch> left = new ArrayList();
                    Iterator it = siblings.iterator();
                    while (it.hasNext()) {
                        Branch branch = (Branch) it.next();
                        // Branches whose anchor x is less than their position x go into left, all
                        // others, including equal x, into right.
                        if (branch.getAnchor().x < branch.getPosition().x) {
                            left.add(branch);
                        } else {
                            right.add(branch);
                        }
                    }
                    Collections.sort(left, new BranchYComparator());
                    Collections.sort(right, new BranchYComparator());
                    // The result is the right group in reversed comparator order, then the left
                    // group in comparator order.
                    Collections.reverse(right);
                    it = right.iterator();
                    while (it.hasNext()) {
                        Branch branch = (Branch) it.next();
                        newBranches.add(branch);
                    }
                    it = left.iterator();
                    while (it.hasNext()) {
                        Branch branch = (Branch) it.next();
                        newBranches.add(branch);
                    }
                    break;
                }
                // Below a branch, all siblings are sorted together by BranchYComparator and then
                // reversed.
                for (int i = 0; i < siblings.size(); i++) {
                    newBranches.add((Branch) siblings.get(i));
                }
                Collections.sort(newBranches, new BranchYComparator());
                Collections.reverse(newBranches);
                break;
            default:
                throw new IllegalArgumentException("Unknown sorting method passed");
        }
        if (!newBranches.isEmpty()) {
            // Stored only when method 4 produced an order. Methods 0 to 3 leave the siblings as
            // they are.
            siblings.clear();
            siblings.addAll(newBranches);
        }
    }
}
